/*
 * Shows the home screen as a scene2d stage holding a full-window background image and a play image
 * whose click hands the running Game a new GamePlay screen. show builds the camera, actors and
 * input routing, render clears and advances the stage each frame, and hide disposes everything, so
 * each later show rebuilds the screen from scratch.
 */
package com.tg.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Home screen: the background and a play button that starts a round.
 */
public class MainPage extends ScreenAdapter {
Stage stage;
OrthographicCamera camera;
Image back,play;
	@Override
	public void show() {
		stage = new Stage();
		// The 480x800 camera is centred on half its size so stage coordinates run from the
		// bottom-left corner and match the 480x800 window.
		camera=new OrthographicCamera(480f,800f);
		camera.position.x = camera.viewportWidth / 2;
		camera.position.y = camera.viewportHeight / 2;
		camera.update();
		stage.getViewport().setCamera(camera);

		back=new Image(new Texture(Gdx.files.internal("sticky/bg.png")));
		back.setBounds(0f,0f,480,800);
		play=new Image(new Texture(Gdx.files.internal("magnet/play.png")));
		play.setBounds(140,300,200,90);
		play.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlay());
			}
		});
		stage.addActor(back);
		stage.addActor(play);
		// Without this the stage receives no touches and the play listener never fires.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void hide() {
		// Disposing on hide frees the textures as soon as another screen is set, so render must
		// not run again until show has rebuilt the stage.
		dispose();
	}

	@Override
	public void dispose() {
		// Each actor is cast to an Image with a TextureRegionDrawable, so adding any other kind of
		// actor would make this loop throw.
		for (Actor actor : stage.getActors())
			((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
		stage.dispose();
	}
}
