/*
 * Runs one round of a two-ball arcade game on a fixed 480x800 camera. show() loads the sprites,
 * fonts and particle effects and queues the first rod pair, and render() then drives each frame.
 * Touch input only sets the spreading and closing flags, which render() turns into sideways steps
 * of bx for each ball; overlapping balls snap back to the centre. linesmovement() drops the rods,
 * raises the speeds as count grows, pins a ball to any rod it touches and opens the game-over
 * screen once both balls are gone. bonus() drops one cell at a time and counts catches, and hide()
 * releases the screen's resources.
 */
package com.tg.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class GamePlay implements Screen,InputProcessor
{
	/**
	 * potli is the cell template whose texture bonus() reuses for every new cell; goback is the
	 * background of the start prompt.
	 */
	Sprite bg,ball1,ball2,line1,line2,potli,goback;
	SpriteBatch batch;
	OrthographicCamera camera;
	Image pause;
	/**
	 * elapsed collects frame time toward the next whole second of count; lineX1, lineX2,
	 * lineWidth1 and lineWidth2 hold the random x positions and widths that spawnRods() picks.
	 */
	float w, h,elapsed=0,lineX1,lineX2;
	float lineWidth1,lineWidth2;
	ParticleEffect pe,pe1,pe2;		
	/**
	 * Set once a pinned ball reaches the bottom; the ball is then invisible and left out of the
	 * meeting check.
	 */
	boolean ball1Dead,ball2Dead;
	boolean collision=false;
	Stage stage;
	/**
	 * Sideways step in pixels per frame for spreading and closing, raised in tiers by
	 * linesmovement().
	 */
	float bx=7;
	/**
	 * gen asks bonus() to create a new cell at the top of the screen.
	 */
	boolean end,gen;
	BitmapFont font,font1,font2;
	Array<Sprite> lines,extra;		
	/**
	 * Whole seconds survived, starting at 1; it is drawn as the large counter and picks the rod
	 * layout.
	 */
	int count=1;	
	float del,del1;	
	/**
	 * Number of cells caught, worth 10 points each.
	 */
	int bon=0;
	/**
	 * Static, so the value stays reachable after this screen is gone; render() recomputes it every
	 * frame.
	 */
	public static float score;
	float rodSpeed =2.5f;
	/**
	 * The rod that pinned each ball; the ball follows its y until it reaches the bottom.
	 */
	Sprite st1=null,st2=null;
	Sprite treasure = null;	
	float cellSpeed =3.5f;
	float smallmid;
	/**
	 * Keep each ball's explosion sound and burst to a single start.
	 */
	boolean explodeStarted1,explodeStarted2;	
	boolean	newRods,closing;
	/**
	 * endb1 and endb2 mark a ball as pinned to a rod; a pinned ball no longer moves sideways.
	 */
	boolean	endb1;
	boolean	endb2;
	/**
	 * go stays false until the first touch, and until then render() draws only the start prompt.
	 */
	boolean go,spreading,result;
	boolean stop=true;
	Music backmusic,meet,explode,bite;
	@Override
	public void show()
	{		
		// Sizes below are written as fractions of 480x800, so at these values they are plain
		// pixels.
		w=480;h=800;				
		stage = new Stage();
		batch = new SpriteBatch();		
		// One effect per ball for its explosion; pe also shows the burst when the balls meet.
		pe = new ParticleEffect();
		pe.load(Gdx.files.internal("data/red1"), Gdx.files.internal("data"));
		pe.start();
		pe1 = new ParticleEffect();
		pe1.load(Gdx.files.internal("data/red1"), Gdx.files.internal("data"));
		pe1.start();		 
		 camera = new OrthographicCamera(w,h);		
		 camera.position.x = camera.viewportWidth/2;
		 camera.position.y = camera.viewportHeight/2;
		 camera.update();
		 stage.getViewport().setCamera(camera);
		 batch.setProjectionMatrix(camera.combined);
		 lines = new Array<Sprite>();
		 extra = new Array<Sprite>();
		 goback=new Sprite(new Texture(Gdx.files.internal("sticky/bg.png")));
		 goback.setSize(w,h);
		 goback.setPosition(0,0);
		 potli=new Sprite(new Texture(Gdx.files.internal("sticky/red cell.png")));		 
         
		 	// Three fonts from one file: font for the large counter, font1 in red for the score,
		 	// font2 for the cell count.
		 	font = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
	        font1 = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
	        font2 = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
	        font1.setColor(Color.RED);
	        font1.getData().setScale(0.5f);	        
	        font2.getData().setScale(0.5f);
	        font1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	        font2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	        
	        font.getData().setScale(2f);
	        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	       

		 Texture small1 = new Texture(Gdx.files.internal("sticky/2.png"));
		 Texture small2 = new Texture(Gdx.files.internal("sticky/1.png"));		 
		 bg = new Sprite(new Texture(Gdx.files.internal("sticky/bg.png")));
		 bg.setSize(w,h);		
		 bg.setPosition(0,0);
		 ball1 = new Sprite(small1);
		 ball2 = new Sprite(small2);
		 ball1.setSize(35f* w / 480,h * 35f / 800);
		 ball2.setSize(35f* w / 480,h * 35f / 800);		 
		 // Start positions, x 205 and 240 at mid-height; a meeting resets the balls to these.
		 ball1.setPosition(205f* w / 480, h/2);
		 ball2.setPosition(240f* w / 480, h/2);
		 
			// spawnRods() adds a rod pair only while newRods is set, and render() reads line1 from
			// its first frame.
			newRods= true;			
			spawnRods();
			bonus();		
			
			// This screen sees input first; touchDown and touchUp return true, so the stage never
			// receives those touches.
			Gdx.input.setInputProcessor(new InputMultiplexer(this,stage));		
			Gdx.input.setCatchBackKey(true);
			// bonus() above ran while gen was still false, so the first cell is created by the
			// first bonus() call in render().
			gen=true;			
	}
	@Override
	public void render(float delta)
	{
		
		if (Gdx.input.isKeyPressed(Keys.BACK)) 
		{
		 MyGame.soundmanager.getMusic("bgsound").stop();
		 ((Game) Gdx.app.getApplicationListener()).setScreen(new MainPage());
		 // hide() has disposed this screen, so it draws nothing more.
		 return;
		}
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		pe.update(Gdx.graphics.getDeltaTime());
		pe1.update(Gdx.graphics.getDeltaTime());		
		batch.setProjectionMatrix(camera.combined);	
		// Nothing moves before the first touch; only the prompt is drawn.
		if(go)
		{
			font.setColor(Color.CYAN); 			
			// The scale returns to 2 because the start prompt sets it to 1.
			font.getData().setScale(2f);
			font.setColor(1,1,1,.5f);
			 batch.begin();			
			bg.draw(batch); 			
			 font.draw(batch,""+count,  w/2-20,h/2+230);			 
			 font1.draw(batch,"Score : "+(int)score,  w*0.01f,h*0.95f); 
			 font2.draw(batch,"Cells  : "+bon,  w*0.01f,h*0.89f); 
			 pe.draw(batch); 			
			pe1.draw(batch);			
			ball1.draw(batch); 
			ball2.draw(batch);
			for(Sprite line: lines)				
					line.draw(batch);	
			for(Sprite ext: extra)				
				ext.draw(batch);			
			 batch.end();			 
			 // Cells move and are caught after drawing, so a caught cell disappears from the next
			 // frame on.
			 bonus();
			 
			// The clock stops only once both balls are pinned.
			if(!endb1||!endb2) elapsed=elapsed+delta;
		     // Once a full second has built up, count grows by one; for example elapsed 1.016 gives
		     // (int)(count + 1.016) = count + 1.
		     if((int)elapsed==1)       
		     {
		    	 count=(int)(count+elapsed);			    	 	        	
		           elapsed=0;
		     }
		     // For example count 12 with 3 cells caught gives 12 + 30 = 42.
		     score=(count*1)+(bon*10);
		     // keep both balls inside the screen
		     if(ball1.getX()<0)
		     {
		    	 ball1.setPosition(5f* w / 480,ball1.getY());
		     }
		     if(ball2.getX()<0) 
		     {
		    	 ball2.setPosition(5f* w / 480,ball2.getY());
		     }
		     if(ball2.getX()+ball2.getWidth()> w)
		     {
		    	 ball2.setPosition(w-ball2.getWidth()-5,ball2.getY());
		     }
		     if(ball1.getX()+ball1.getWidth()> w)
		     {
		    	 ball1.setPosition(w-ball1.getWidth()-5,ball1.getY()); 
		     }
		    		
		     // While a touch is held, ball1 steps left and ball2 right by bx; a pinned ball stays.
		     // The x is cut to a whole number first, so 205.6 with bx 5.3 becomes 199.7.
		     if(spreading)
		     {
		    	if(!endb1) 
		    	 
		    		 ball1.setPosition((int)ball1.getX()-bx,ball1.getY());
			 					    		 	
				if(!endb2)
					
		    		 ball2.setPosition((int)ball2.getX()+bx,ball2.getY());	
			 						    		 	
		     }
		     // After release, the balls step toward each other; if one is pinned, only the free
		     // one moves.
		     if(closing)
		     {
		    	 if(!endb1&&!endb2)
		    	if((int)ball1.getX()!=(int)smallmid)
		    	{		    		
		    		ball1.setPosition((int)ball1.getX()+bx,ball1.getY());
		    		ball2.setPosition((int)ball2.getX()-bx,ball2.getY());	
		    	}
		    	if(!endb1&&endb2)
		    	{		    		
		    		ball1.setPosition((int)ball1.getX()+bx,ball1.getY());
		    	}
		    	if(!endb2&&endb1)
		    	{		    		
		    		ball2.setPosition((int)ball2.getX()-bx,ball2.getY());
		    	}
		     }
		     if(!ball1Dead&&!ball2Dead)
		     {
				  if(ball1.getBoundingRectangle().overlaps(ball2.getBoundingRectangle()))
					 {
						// A meeting counts only while neither ball is pinned: it plays the sound,
						// clears both movement flags, bursts at ball2 and puts both balls back at
						// the start.
						if(!endb1&&!endb2)
						{
							MyGame.soundmanager.getSound("meet").play(); 							
							spreading=closing= false;	
							pe.getEmitters().first().setPosition(ball2.getX(),ball2.getY());
							if (pe.isComplete()) 
					          pe.reset();
							ball1.setPosition(205f* w / 480, h/2);
					 	    ball2.setPosition(240f* w / 480, h/2);
					 	   
						}
					 }
				 
		     }
			     
			    // New rods spawn when line1 falls into the band from 616 - rodSpeed to 616 at h = 800;
			    // the band is at least one fall step wide, so no step can pass over it.
			    if((int)line1.getY()<=0.77*h&&(int)line1.getY()>=h*0.77-rodSpeed)
			    {
			    	newRods= true; 			    	
					spawnRods();
			    }
			    
			    // Runs every frame after the spawn check, so rods move even while no touch is
			    // held.
			    linesmovement();			    
		}
		else
		{
			batch.begin();
			goback.draw(batch);		
			font.getData().setScale(1f);
			font.setColor(Color.CYAN); 	
			font.draw(batch,"Touch To Start",w*.17f,h*0.6f);
			batch.end();
		}		
	}	
	/**
	 * For each rod per frame: applies the speed tier, moves the rod down, drops it at the bottom,
	 * pins any ball it touches and, when both balls are dead, counts down to the game-over screen.
	 */
	public void linesmovement()
	{
		
		for(Iterator<Sprite> it =lines.iterator();it.hasNext();)
		{
			// Tiers follow count; w / w and h / h equal 1, so count 10 gives bx 6, rodSpeed 3 and
			// cellSpeed 3.5. The checks run only while at least one rod exists.
			if(count==2)
			{
				bx = 5.3f* w / w;
				rodSpeed =2.5f* h / h;
				cellSpeed=3f* h / h;
			}
			if(count==10)
			{
				bx = 6f* w / w;
				rodSpeed =3f* h / h;
				cellSpeed=3.5f* h / h;
			}
			if(count==20)
			{
			bx = 7f* w / w;
			rodSpeed =3.5f* h / h;
			cellSpeed=4f* h / h;
			}
			if(count==30)
			{
			rodSpeed =4f* h / h;
			bx = 9f* w / w;
			cellSpeed=4.5f* h / h;
			}
			if(count==40)
			{
			rodSpeed =5f* h / h;
			bx = 10f* w / w;
			cellSpeed=5.2f* h / h;
			}
			if(count>50)
			{
			rodSpeed =6f* h / h;
			bx = 11f* w / w;
			cellSpeed=6.5f* h / h;
			}
			if(count>70)
			{
			rodSpeed =7f* h / h;
			bx =12f* w / w;
			cellSpeed=8f* h / h;
			}
			
			Sprite sp= it.next();
			sp.setPosition(sp.getX(),sp.getY()-rodSpeed);	
			
				// A rod that reaches the bottom is dropped, and newRods lets the next spawnRods()
				// call add a pair.
				if(sp.getY()<=0)
				{
					it.remove(); 
					newRods=true;
				}	
				// When several rods touch ball1, st1 ends up as the last one in the array.
				if(sp.getBoundingRectangle().overlaps(ball1.getBoundingRectangle())&&!ball1Dead)
				{
					st1=sp;
					endb1=true;	
				}
				
				if(endb1)
				{
					// The ball hangs under its rod with 15 px of overlap: rod y 300 and ball
					// height 35 give ball y 280, so it sinks as the rod falls.
					if(ball1.getY()!=0) ball1.setPosition(ball1.getX(),st1.getY()-ball1.getHeight()+15f*h / h);
					
					if(!explodeStarted1)
					{
						MyGame.soundmanager.getSound("explode").play();
						pe.setDuration(200); 
	
						pe.getEmitters().first().setPosition(ball1.getX()+(ball1.getWidth() / 2),st1.getY());
						if (pe.isComplete()) 
				          pe.reset();
						explodeStarted1 = true;
					}
					// Alpha 0 hides the ball; touchDown() restores alpha only for balls that are
					// not dead.
					if(ball1.getY()<=0)
					{						
						ball1.setAlpha(0);
						ball1Dead=true;
						
					}
				}
				if(sp.getBoundingRectangle().overlaps(ball2.getBoundingRectangle())&&!ball2Dead)
				{
					st2=sp;
					endb2=true;	
				}
				
				if(endb2)
				{
					
					if(ball2.getY()!=0) ball2.setPosition(ball2.getX(),st2.getY()-ball2.getHeight()+15f*h / h);

					if(!explodeStarted2)
					{
						MyGame.soundmanager.getSound("explode").play();
						pe1.setDuration(200); 
						pe1.getEmitters().first().setPosition(ball2.getX()+(ball1.getWidth() / 2),st2.getY());
						if (pe1.isComplete()) 
				          pe1.reset();
						explodeStarted2 = true;
					}
					
					if(ball2.getY()<=0)
					{						
						ball2.setAlpha(0);						
						ball2Dead=true;
						
					}
				}
				// del grows by the frame time for each rod visited, and after 1.5 the game-over
				// screen is set and the music stopped.
				if((ball1Dead&&ball2Dead)||end)
				{
					del+=Gdx.graphics.getDeltaTime();
					if(del>1.5f)
					{
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameOver());					
					    MyGame.soundmanager.getMusic("bgsound").stop();	
					}						
				}			
		}	
	}	
	/**
	 * Creates one cell when gen is set, then moves every cell down by cellSpeed and removes cells
	 * that leave the bottom or are caught, asking for a new one each time.
	 */
	public void bonus()
	{
		
		if(gen)
		{				
			
			// x from 0 to w − 100 = 380, starting at the top edge.
			int potlipos = MathUtils.random(0,(int) w-100);
			// Each new cell reuses the previous cell's texture, so dispose() frees one texture for
			// all of them.
			potli=new Sprite(potli.getTexture());				
			potli.setPosition(potlipos,h);
			// 800 * 30 / 480 = 50, so a cell is 50 x 50 at this size.
			potli.setSize(50f* w / 480,h * 30f / 480);
			extra.add(potli);	
			gen=false;			
		}
		if(extra!=null)
		{
			for(Iterator<Sprite> it =extra.iterator();it.hasNext();)
			{
				treasure=it.next();				
				treasure.setPosition(treasure.getX(),treasure.getY()-cellSpeed);
				// continue skips the catch test for a cell already removed.
				if(treasure.getY()<=0&&!gen)
				{
					it.remove();
					gen=true;	
					continue;
				}
				if((endb1&&endb2)||!(ball1.getBoundingRectangle().overlaps(treasure.getBoundingRectangle()))
						&&!(ball2.getBoundingRectangle().overlaps(treasure.getBoundingRectangle())))
					continue;
				
				// A catch adds a cell to bon, plays the bite sound and asks for a replacement.
				bon++;
				MyGame.soundmanager.getSound("bite").play();
				it.remove();
				gen=true;			
			}			
		}		
	}
	/**
	 * Picks x positions and widths from w/6 to w/3, that is 80 to 160, then builds the pair only
	 * when newRods is set.
	 */
	public void spawnRods()
	{		
		 lineX1 = MathUtils.random(w / 6,  w / 3); 
		 lineX2 = MathUtils.random(w / 6,  w / 3);		 
		 lineWidth1 = MathUtils.random(w / 6,  w / 3);
		 lineWidth2 = MathUtils.random(w / 6,  w / 3);
		 // When lineX1 is less than 30 above lineX2, the two are pushed 50 apart each way: 100 and
		 // 120 become 50 and 170.
		 if(lineX1 - lineX2 < 30 )
		 {
			 lineX1-= 50 ;
			 lineX2+=50 ;
		 }
		 if(newRods)
		 {
		 // All rods share the texture that the first one loads.
		 line1 = new Sprite(line1==null ? new Texture(Gdx.files.internal("sticky/rod.png")) : line1.getTexture());
		 line2 = new Sprite(line1.getTexture());
		 line1.setSize(lineWidth1, h * 40f / 800);
		 line1.setPosition(lineX1, h);
		 line2.setSize(lineWidth2, h * 40f / 800);
		 // line2 is shifted right by 5w/12 = 200, so with the values above it lands at 280 to 360
		 // before the push.
		 line2.setPosition(lineX2+5f*w / 12, h);
		 // Fixed layouts: count 1 and multiples of 3 put rods at the left edge and at 5w/7 ≈
		 // 342.9; multiples of 4 put them at 96 and 192. Multiples of 12 get the second layout
		 // because it is applied last.
		 if(count == 1)
		 {
			 line1.setPosition(0,h);
			 line2.setPosition(5f*w / 7, h);
		 }
		 if(count%3==0)
		 {
			 line1.setPosition(0,h);
			 line2.setPosition(5f*w / 7, h);
		 }
		 if(count%4==0)
		 {
			 line1.setPosition(0.2f*w,h);
			 line2.setPosition(0.4f*w, h);
		 }
		 }
		 // newRods is cleared here, so a second call adds no rods until newRods is set again.
		 if(newRods)
		 {  
		   lines.add(line1);
		   lines.add(line2); 
		   newRods= false;
		 }
		// Logs the number of live rods on each call.
		System.out.println("total lines : "+lines.size);
				
	}
	@Override
	public void resize(int width, int height)
	{
	}
	@Override
	public void pause()
	{		
	}
	@Override
	public void resume() 
	{
		
	}			
	@Override
	public void dispose()
	{
		// Each shared texture is disposed once, through one of the sprites that use it.
		batch.dispose();
		ball1.getTexture().dispose();
		ball2.getTexture().dispose();
		// line2 shares line1's texture.
		line1.getTexture().dispose();
		pe.dispose();
		pe1.dispose();
		potli.getTexture().dispose();
		bg.getTexture().dispose();
		goback.getTexture().dispose();
		stage.dispose();
		font.dispose();
		font1.dispose();
		font2.dispose();
		// Empties the arrays so they hold no sprites whose textures were just freed.
		extra.clear();
		lines.clear();
		
	}		
	@Override
	public boolean keyDown(int keycode) 
	{
		return false;
	}
	@Override	
	public boolean keyUp(int keycode)
	{
		return false;
	}
	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}	
	/**
	 * The first touch starts the round and the music; each touch restores visible living balls and
	 * starts spreading.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if(!MyGame.soundmanager.getMusic("bgsound").isPlaying())
		MyGame.soundmanager.getMusic("bgsound").play();	
		go = true;
		if(!ball1Dead) ball1.setAlpha(1);
		if(!ball2Dead) ball2.setAlpha(1);
		
		spreading= true;
		closing=false;	
		return true;
	}
	/**
	 * Releasing the touch switches the balls from spreading to closing.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{			
		spreading= false;
  		closing=true;  		
		return true;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
	/**
	 * Any setScreen() away from this screen calls this, so its resources are released at the
	 * switch.
	 */
	@Override
	public void hide() 
	{
		dispose();	
	}
}
