/*
 * Loads the looping background music and three sound effects into the shared sound manager, each
 * under the short key it is later fetched by.
 */
package com.tg.constants;

import com.tg.game.MyGame;

public class GameConstants {
	
	public static String defaultUrl;
	public static String RateUrl;
	

	public static void loadsound() {
		MyGame.soundmanager.loadMusic("sound/bgsound.mp3", "bgsound");
		
		// Looping is set on the fetched music, so the load above must come first.
		MyGame.soundmanager.getMusic("bgsound").setLooping(true);

		MyGame.soundmanager.loadSound("sound/explode.mp3", "explode");
		MyGame.soundmanager.loadSound("sound/meet.mp3", "meet");
		MyGame.soundmanager.loadSound("sound/bite1.mp3", "bite");

				
	}
	
	

}
