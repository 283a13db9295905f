/*
 * Starts the application: it keeps the sound manager and platform services in static fields that
 * screens reach through MyGame, sets up the preference store with a highScore entry defaulting to
 * 0, and opens the splash screen.
 */
package com.tg.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.tg.constants.GameConstants;
import com.tg.constants.SoundContent;

import tg.basegame.ActionResolver;

public class MyGame extends Game
{ 
  public static SoundContent soundmanager;	
  public static ActionResolver google_services;	
  Preferences prefs;
  public MyGame(ActionResolver services)
  {
	  google_services = services;
  }
  @Override	
  public void create()
  {		 
	prefs = Gdx.app.getPreferences("My Preferences");	  
	soundmanager = new SoundContent();
	GameConstants.loadsound();
	
    // The default is written without a flush; only setHighScore() flushes the preferences to
    // storage.
    if(!prefs.contains("highScore")) 
      prefs.putInteger("highScore", 0);	    		
	setScreen(new Splash_Screen());	
  }	
  public void setHighScore(int val)
  {
     prefs.putInteger("highScore", val);
	 prefs.flush(); 
  }	
  public int getHighScore()
  {
	return prefs.getInteger("highScore");
  }
}
