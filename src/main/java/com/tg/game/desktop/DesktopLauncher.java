/*
 * Runs MyGame on the LWJGL3 backend with foreground rendering capped at 60 frames per second,
 * handing it a DesktopServices whose calls only log.
 */
package com.tg.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.tg.game.MyGame;

import tg.basegame.DesktopServices;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MyGame");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MyGame(new DesktopServices()), config);
	}
}
