/*
 * Game-over screen: it shows the final score and the stored best, updates the best when beaten,
 * and offers retry, home and leaderboard buttons. show() builds everything on a fixed 480 by 800
 * camera and routes input to the stage. Each button's click slides all three buttons off screen,
 * and the clicked one then runs a screen change or opens the leaderboard. hide() calls dispose(),
 * so leaving the screen in any way frees its batch, font, stage and every image texture.
 */
package com.tg.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameOver implements Screen {
Stage stage;
OrthographicCamera camera;
Texture text;
Image retry,home,back,showscore,high,Score;
/**
 * The 480 by 800 size set in show(), the score truncated from GamePlay.score, and the stored high
 * score read back after any update.
 */
int w,h,score,best;
SpriteBatch batch;
boolean crack;
BitmapFont font;
	@Override
	public void render(float delta) {
		
		if(Gdx.input.isKeyPressed (Keys.BACK)){
			((Game)Gdx.app.getApplicationListener()).setScreen(new MainPage()); 
			// hide() has disposed this screen, so it draws nothing more.
			return;
		}
		
		// The stage is drawn before act(), so this frame still shows actors at last frame's
		// positions.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		
		batch.setProjectionMatrix(camera.combined);
		stage.act(Gdx.graphics.getDeltaTime());
		// Retry and home change the screen inside act(), and hide() has then disposed this one.
		if(((Game)Gdx.app.getApplicationListener()).getScreen()!=this) return;

		batch.begin();
		// The numbers are drawn in camera units beside the labels: the score at y = 800*0.56*1.21
		// ≈ 542 and the best at y = 800*0.45*1.28 ≈ 461.
		font.draw(batch, " "+score, w*0.60f, h*0.56f*1.21f);
		font.draw(batch, " "+best, w*0.60f, h*0.45f*1.28f);
		batch.end();

		}
			
	@Override
	public void resize(int width, int height) {
	}


	@Override
	public void show() {
		// Only scores of 50 or more are submitted to the online leaderboard.
		if ((int)GamePlay.score >= 50)
			MyGame.google_services.submitScore((int)GamePlay.score);
		
        w=480;
		h=800;
		stage = new Stage();
		score=(int) GamePlay.score;
		batch=new SpriteBatch();
		
		showscore=new Image(new Texture(Gdx.files.internal("magnet/leaderboard.png")));
		// With int w and h, w*(150)/w is exactly 150, so these bounds are plain pixel values in
		// the 480 by 800 space.
		showscore.setBounds(w*(150)/w,h*(100)/h,w*(150)/w,h*(70)/h);
		
		font=new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
	
		font.setColor(Color.RED);
		font.getData().setScale(1f);
		
		back=new Image(new Texture(Gdx.files.internal("magnet/gameover.png")));
		back.setBounds(0f,0f,w,h);
		Score=new Image(new Texture(Gdx.files.internal("magnet/score.png")));
		Score.setBounds(w*0.20f,0.56f*h,w*0.32f,h*0.05f);
		high=new Image(new Texture(Gdx.files.internal("magnet/best score.png")));
		high.setBounds(w*0.20f,0.45f*h,w*0.32f,h*0.05f);
		retry=new Image(new Texture(Gdx.files.internal("magnet/retry.png")));
		retry.setBounds(w*250/w,h*200/h,w*170/w,h*70/h);
		
		home=new Image(new Texture(Gdx.files.internal("magnet/home.png")));
		home.setBounds(w*40/w,h*200/h,w*170/w,h*70/h);
		
		camera=new OrthographicCamera(w,h);
		// Centring the camera puts (0,0) at the bottom left, which matches the actor bounds set
		// above.
		camera.position.x = camera.viewportWidth / 2;
		camera.position.y = camera.viewportHeight / 2;
		camera.update();
		
	  stage.getViewport().setCamera(camera);
		batch.setProjectionMatrix(camera.combined);

	  
	  retry.addListener(new ClickListener() {
		  
		  public void clicked(InputEvent event, float x, float y) {
	
			// The retry button slides right to x = 480 + 170 = 650, fully off screen, and only
			// then switches to a new GamePlay. Home and the leaderboard button move out at the
			// same time but have no follow-up action.
			retry.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
					moveTo(w+retry.getWidth(),h*170/h,0.5f),run(new Runnable() {
				
				@Override
				public void run() {
					((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlay());
				}
			})));
			home.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
					moveTo(-home.getWidth(),h*170/h,0.5f)));
			showscore.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
					moveTo(showscore.getX(),-100,0.5f)));
			
		  }
	  });

	  
	  home.addListener(new ClickListener() {
		  
		  public void clicked(InputEvent event, float x, float y) {
	
			  home.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(-home.getWidth(),h*170/h,0.5f),run(new Runnable() {
					
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
					}
				})));
			  retry.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(w+retry.getWidth(),h*170/h,0.5f)));
			  showscore.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(showscore.getX(),-100,0.5f)));
		  }
	  });
	  
	  showscore.addListener(new ClickListener() {
		  
		  public void clicked(InputEvent event, float x, float y) {
	
			  // After the leaderboard opens, all three buttons are put back at the spots set in
			  // show(), so the screen is usable again on return.
			  showscore.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(showscore.getX(),-100,0.5f),run(new Runnable() {
					
					@Override
					public void run() {
						MyGame.google_services.showScores();
						showscore.setPosition(w*(150)/w,h*(100)/h);
						home.setPosition(w*40/w,h*200/h);
						retry.setPosition(w*250/w,h*200/h);
					}
				})));
			  retry.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(w+retry.getWidth(),h*170/h,0.5f)));
			  home.addAction(sequence(moveBy(-1f,-1f,-0.1f),moveBy(1f,1f,0.1f),
						moveTo(-home.getWidth(),h*170/h,0.5f)));
		  }
	  });
	  
	  
	  
	  stage.addActor(back);
	  stage.addActor(retry);
	  stage.addActor(home);
	  stage.addActor(showscore);
	  stage.addActor(Score);
	  stage.addActor(high);
	   // A new best is saved first, and best is then read back from storage.
	   if(score>((MyGame)Gdx.app.getApplicationListener()).getHighScore()){
			((MyGame)Gdx.app.getApplicationListener()).setHighScore(score);
	   }
	   best=((MyGame)Gdx.app.getApplicationListener()).getHighScore();
	  
	  // Without the stage as input processor, no button would get clicks. Catching the back key
	  // keeps the system from handling it and lets render() poll it.
	  Gdx.input.setInputProcessor(stage);
	  Gdx.input.setCatchBackKey(true);
	  MyGame.google_services.showBottomAdd();
	
	}
	
	

	@Override
	public void hide() {
		// Every screen change, whether by back, retry or home, ends up here and frees all
		// resources.
		dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
		// Every actor is an Image made from its own texture.
		for(Actor actor : stage.getActors())
			((TextureRegionDrawable)((Image)actor).getDrawable()).getRegion().getTexture().dispose();
		stage.dispose();
		font.dispose();

	}
}
