/*
 * Shows the background, a pulsing logo and a row of seven letters cut from one image, then
 * switches to the main page after three seconds. The constructor builds the stage and the letter
 * Images; load_action() gives each letter a slide in from the right, a short pause and a slide out
 * to the left, staggered so they arrive one after another. render() draws and advances the stage
 * each frame, and update() restarts the letters once only the logo's endless pulse is left. hide()
 * releases the textures.
 */
package com.tg.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Splash_Screen extends ScreenAdapter
{	
    int index,targetX,exitX,startX;	
	/**
	 * Seven 50x50 tiles taken from the first row of loading.png.
	 */
	private Sprite[] text = new Sprite[7];	
	boolean objectFlag;
	float delaytime = 0.0f, arrivingtime = 0.0f;
	OrthographicCamera camera;
	private Image[] img = new Image[7];
	SpriteBatch sb;
	Sprite bg;
	private Stage stage;	
	private long start_time;
	public Splash_Screen() 
    {
		camera = new OrthographicCamera();
		camera.viewportWidth = 480;
		camera.viewportHeight = 800;
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
        camera.update();
		sb=new SpriteBatch();
		sb.setProjectionMatrix(camera.combined);
		bg = new Sprite(new Texture(Gdx.files.internal("sticky/bg.png")));
		bg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bg.setBounds(0, 0, 480, 800);
		stage = new Stage();
		stage.getViewport().setCamera(camera);
		loadText();
		// Asks the platform services to hide all ads while the splash is shown.
		MyGame.google_services.hideAllAdds();
		Texture t=new Texture(Gdx.files.internal("sticky/logo.png"));
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image img1 = new Image(t);		
	    // Centres a 256-wide logo at x 240 − 128 = 112, with the origin at its middle so scaling
	    // pulses around the centre.
	    img1.setPosition(480/2-256/2, 450);
	    img1.setOrigin(256 / 2, 256/ 2);
	    // Shrinks by 0.1 over one second and grows back over one second, without end.
	    img1.addAction(Actions.forever( Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 1), Actions.scaleBy(0.1f, 0.1f, 1))) );
	    stage.addActor(img1);
	    start_time= System.currentTimeMillis();
	    // Letters start off-screen to the right at x 800, 852, … 1112, 52 apart.
	    int j =800;
		for (int i = 0; i <7; i++)	  
		 
		 {
		     img[i] = new Image(text[i]);		     
		     img[i].setPosition(j, 25);	    
		     stage.addActor(img[i]);
		   
		     j=j+52;
		 }		 
         load_action(); 
	}		
	@Override		
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		sb.begin();
		bg.draw(sb);
		sb.end();
		stage.draw();
		stage.act(delta); 
		update();
		// Measured in wall-clock milliseconds, not in frame deltas.
		if (start_time+3000 < System.currentTimeMillis())
		{
	      ((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
		}		
	}
	@Override
	public void hide()
	{
		dispose();
	}
	@Override
	public void dispose()
	{
		sb.dispose();
		bg.getTexture().dispose();
		// The logo and the letters are Images; the letters share the loading texture.
		for (Actor actor : stage.getActors())
			((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
		stage.dispose();
	}
	private void update() 
	{		 			
		int actionCount = 0;				
	    for (Actor actor : stage.getActors()) 				
	    	actionCount += actor.getActions().size;				
	    // only the logo's endless action is left, so restart the letters
	    if (actionCount == 1) 	
	          load_action();
	}	  
	private void loadText()
	 {
	     // Only row 0 of the grid is used, and all seven regions share one texture.
	     TextureRegion[] letters = TextureRegion.split(new Texture(Gdx.files.internal("sticky/loading.png")), 50, 50)[0];		 
	     for (int i = 0; i < 7; i++)
	     {
	    	 text[i] = new Sprite(letters[i]);
	    	 text[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	     }
	 }
	private void load_action()
    {
    	arrivingtime = 1.5f;
		delaytime = 0.01f;
		index=0;
		targetX = 130;
		exitX = -364;
		startX = 800;
		while (index < 7) 
		{
	        img[index].setPosition(startX, 15); 	        
	        // First letter lands at 130 after 1.5 s and leaves to −364; the seventh lands at 130 +
	        // 6 × 52 = 442 after 1.5 + 6 × 0.09 = 2.04 s and leaves to −52, each over 1 s.
	        img[index].addAction( Actions.sequence( Actions.moveTo(targetX, 25, arrivingtime, Interpolation.swingOut)
	        		, Actions.delay(delaytime),Actions.moveTo(exitX, 25, 1, Interpolation.sineOut)));
			arrivingtime += 0.09f;
			index++;//Load the next image
			targetX += 52;//Calculate its space according to its width and space
			exitX += 52;
			// The pause before leaving grows by 0.07 s per letter, so the letters also leave one
			// after another.
			delaytime += 0.07f;
			startX+=52;
	    }
    }		
}
