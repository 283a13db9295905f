package com.tg.constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Music and sounds loaded from internal files, each kept under the key it was loaded with.
 */
public class SoundContent {

	private ObjectMap<String, Music> music = new ObjectMap<String, Music>();
	private ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	public void loadMusic(String path, String key) {
		music.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
	}

	public Music getMusic(String key) {
		return music.get(key);
	}

	public void loadSound(String path, String key) {
		sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public Sound getSound(String key) {
		return sounds.get(key);
	}
}
