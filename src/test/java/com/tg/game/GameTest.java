/*
 * Each test body goes through onApp so it runs between frames on the loop thread and can drive
 * frames itself through game.render. start mocks GL so that shader compiling, program linking and
 * texture creation succeed, keeps preferences in a per-test temporary folder, and fixes the frame
 * delta at 1/60 s so that 60 frames count as one second. stop exits the application and waits for
 * its thread, and the static sound manager is swapped for a spy by mockSounds whenever a test
 * needs to check audio calls.
 */
package com.tg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tg.basegame.ActionResolver;

/**
 * Runs MyGame in the headless backend with a mocked GL, one frame at a time on the game's own
 * thread.
 */
public class GameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Mocked so tests can verify leaderboard and ad calls without any platform behind them.
	 */
	ActionResolver services = mock(ActionResolver.class);
	Music music = mock(Music.class);
	Sound sound = mock(Sound.class);
	HeadlessApplication app;
	MyGame game;

	@Before
	public void start() throws Exception {
		GL20 gl = mock(GL20.class);
		// A mock returns 0 by default; returning 1 gives shaders, programs and textures nonzero
		// handles.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		// Writes 1 into slot 0 of the IntBuffer passed as the third argument, so the compile and
		// link status queries report success.
		Answer<Void> ok = call -> {
			call.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Assigned before the application is built, so the game's create already sees the mocked
		// GL.
		Gdx.gl = Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The backend reads the folder relative to the home folder.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder.getRoot().toPath()).toString();
		game = new MyGame(services);
		app = new HeadlessApplication(game, config);
		// Going through onApp also waits until create has finished, so every test starts with the
		// game loaded.
		onApp(() -> {
			Gdx.graphics = spy(Gdx.graphics);
			doReturn(1 / 60f).when(Gdx.graphics).getDeltaTime();
		});
	}

	@After
	public void stop() throws Exception {
		app.exit();
		// Joining the loop thread keeps one application's lifetime from overlapping the next,
		// which the restart inside gameOverKeepsBestScoreAndSubmitsFromFifty relies on.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("HeadlessApplication")) thread.join();
	}

	/** Runs a step between two frames of the game's loop and hands on what it threw. */
	void onApp(Runnable step) throws Exception {
		FutureTask<Void> task = new FutureTask<Void>(step, null);
		Gdx.app.postRunnable(task);
		try {
			// Times out after 20 seconds if the loop stalls.
			task.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Assertion failures are Errors; rethrowing them unwrapped lets JUnit report them as
			// failures and not as an ExecutionException.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw e;
		}
	}

	/**
	 * Game.render passes Gdx.graphics.getDeltaTime to the screen, so with the stub each call
	 * advances the game by 1/60 s.
	 */
	void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/**
	 * Calls the first listener directly with a null event, so the button's first listener must be
	 * a ClickListener whose clicked ignores the event.
	 */
	static void click(Actor button) {
		((ClickListener) button.getListeners().first()).clicked(null, 0, 0);
	}

	void mockSounds() {
		// MyGame.soundmanager is static, so the spy stays in place for the rest of the test; every
		// key returns the same mock music or sound.
		MyGame.soundmanager = spy(MyGame.soundmanager);
		doReturn(music).when(MyGame.soundmanager).getMusic(anyString());
		doReturn(sound).when(MyGame.soundmanager).getSound(anyString());
	}

	GamePlay startRound() {
		mockSounds();
		GamePlay play = new GamePlay();
		game.setScreen(play);
		// The touch stays held until the test calls touchUp.
		play.touchDown(0, 0, 0, 0);
		return play;
	}

	@Test
	public void startLoadsSoundsAndBestScoreThenOpensSplash() throws Exception {
		onApp(() -> {
			assertNotNull(MyGame.soundmanager.getMusic("bgsound"));
			for (String key : new String[] {"explode", "meet", "bite"})
				assertNotNull(MyGame.soundmanager.getSound(key));
			assertEquals(0, game.getHighScore());
			assertTrue(game.getScreen() instanceof Splash_Screen);
		});
		verify(services).hideAllAdds();
	}

	@Test
	public void splashOpensMainPageAfterThreeSeconds() throws Exception {
		// Real-time sleeps sample the screen at about 2 s and 4 s, on either side of the
		// three-second switch.
		Thread.sleep(2000);
		assertTrue(game.getScreen() instanceof Splash_Screen);
		Thread.sleep(2000);
		assertTrue(game.getScreen() instanceof MainPage);
	}

	@Test
	public void playButtonOpensRound() throws Exception {
		onApp(() -> {
			MainPage page = new MainPage();
			game.setScreen(page);
			click(page.play);
			assertTrue(game.getScreen() instanceof GamePlay);
		});
	}

	@Test
	public void roundMovesBallsAndEndsWhenRodsCatchBoth() throws Exception {
		onApp(() -> {
			GamePlay play = startRound();
			verify(music).play();
			frames(3);
			// While the touch is held the balls spread apart from 205 and 240; after release they
			// return to exactly those positions.
			assertTrue(play.ball1.getX() < 205 && play.ball2.getX() > 240);
			play.touchUp(0, 0, 0, 0);
			frames(5);
			verify(MyGame.soundmanager).getSound("meet");
			assertEquals(205, play.ball1.getX(), 0);
			assertEquals(240, play.ball2.getX(), 0);

			// Putting each ball 30 below its rod makes one frame set both end flags and fetch the
			// explode sound twice, once per ball.
			play.ball1.setPosition(play.line1.getX(), play.line1.getY() - 30);
			play.ball2.setPosition(play.line2.getX(), play.line2.getY() - 30);
			frames(1);
			assertTrue(play.endb1 && play.endb2);
			verify(MyGame.soundmanager, times(2)).getSound("explode");
			// Capped at 1000 frames, about 16.7 s of game time, so a round that never ends fails
			// the test without hanging it.
			for (int i = 0; i < 1000 && game.getScreen() == play; i++)
				game.render();
			assertTrue(play.ball1Dead && play.ball2Dead);
			assertTrue(game.getScreen() instanceof GameOver);
			verify(music).stop();
		});
	}

	@Test
	public void gameOverKeepsBestScoreAndSubmitsFromFifty() throws Exception {
		onApp(() -> {
			// The first GameOver records 57; the second, made with score 20, must still show 57 as
			// best.
			GamePlay.score = 57;
			game.setScreen(new GameOver());
			GamePlay.score = 20;
			GameOver lower = new GameOver();
			game.setScreen(lower);
			assertEquals(57, lower.best);
		});
		// Only 57 is submitted, and each GameOver shows the bottom ad once.
		verify(services).submitScore(57);
		verify(services, never()).submitScore(20);
		verify(services, times(2)).showBottomAdd();
		// Restarting with the same temporary folder proves 57 was written to preferences and not
		// only kept in memory.
		stop();
		start();
		onApp(() -> assertEquals(57, game.getHighScore()));
	}

	@Test
	public void gameOverButtons() throws Exception {
		onApp(() -> {
			game.setScreen(new MainPage());
			// Equal counts after returning home mean that GameOver frees every texture it loads.
			int textures = Texture.getNumManagedTextures();
			GameOver over = new GameOver();
			game.setScreen(over);
			click(over.showscore);
			frames(60);
			verify(services).showScores();
			// After a second of frames the three buttons sit at x 40, 150 and 250.
			assertEquals(150, over.showscore.getX(), 0);
			assertEquals(40, over.home.getX(), 0);
			assertEquals(250, over.retry.getX(), 0);
			click(over.home);
			frames(60);
			assertTrue(game.getScreen() instanceof MainPage);
			assertEquals(textures, Texture.getNumManagedTextures());

			over = new GameOver();
			game.setScreen(over);
			click(over.retry);
			// Retry switches screens only after more than 20 frames and within 60, between 1/3 s
			// and 1 s.
			frames(20);
			assertTrue(game.getScreen() == over);
			frames(40);
			assertTrue(game.getScreen() instanceof GamePlay);
		});
	}

	@Test
	public void backKeyOpensMainPageFromRoundAndGameOver() throws Exception {
		onApp(() -> {
			startRound();
			// Gdx.input stays mocked for the rest of this test, so every later render sees the
			// back key held.
			Gdx.input = mock(Input.class);
			when(Gdx.input.isKeyPressed(Keys.BACK)).thenReturn(true);
			game.render();
			verify(music).stop();
			assertTrue(game.getScreen() instanceof MainPage);
			game.setScreen(new GameOver());
			game.render();
			assertTrue(game.getScreen() instanceof MainPage);
		});
	}

	@Test
	public void scoreCountsSecondsAndTenPerCell() throws Exception {
		onApp(() -> {
			GamePlay play = startRound();
			frames(1);
			// Moving potli onto ball1 counts one cell, and the score is count plus 10 per cell: 2
			// + 10 = 12.
			play.potli.setPosition(play.ball1.getX(), play.ball1.getY());
			frames(60);
			verify(MyGame.soundmanager).getSound("bite");
			assertEquals(1, play.bon);
			assertEquals(2, play.count);
			assertEquals(2 + 10, GamePlay.score, 0);
		});
	}

	@Test
	public void rodLayoutsFollowCount() throws Exception {
		onApp(() -> {
			GamePlay play = startRound();
			int[] counts = {1, 6, 8, 12};
			// Counts 1 and 6 put rod 1 at 0 and rod 2 at 480 × 5/7 ≈ 342.86; counts 8 and 12 put
			// them at 96 and 192.
			float[] x1 = {0, 0, 96, 96};
			float[] x2 = {480 * 5 / 7f, 480 * 5 / 7f, 192, 192};
			for (int i = 0; i < counts.length; i++) {
				play.count = counts[i];
				// newRods is set before every call so each count gets a fresh layout.
				play.newRods = true;
				play.spawnRods();
				assertEquals(x1[i], play.line1.getX(), 0.01f);
				assertEquals(x2[i], play.line2.getX(), 0.01f);
			}
			play.count = 7;
			play.newRods = true;
			play.spawnRods();
			assertEquals(play.lineX1, play.line1.getX(), 0.01f);
			assertEquals(play.lineX2 + 200, play.line2.getX(), 0.01f);
		});
	}

	@Test
	public void rodsSpeedUpInTiersAndSpawnPastSeventySevenPercent() throws Exception {
		onApp(() -> {
			GamePlay play = startRound();
			int textures = Texture.getNumManagedTextures();
			// 618 is just above 616, which is 77% of the 800-high view, so two frames carry the
			// rod past it and a second pair is added, reusing textures.
			play.line1.setPosition(0, 618);
			frames(2);
			assertEquals(4, play.lines.size);
			assertEquals(textures, Texture.getNumManagedTextures());
			play.count = 10;
			// y is taken before the count-10 frame, so y - 6 covers both frames.
			float y = play.line1.getY();
			frames(1);
			play.count = 11;
			frames(1);
			assertEquals(y - 6, play.line1.getY(), 0.01f);
			assertEquals(6, play.bx, 0);
			// At the top speed of 7 a rod steps from 617 to 610.
			play.count = 71;
			// From 624, three steps of 7 reach 603, crossing 616 once more and adding one pair.
			play.line1.setPosition(0, 624);
			frames(3);
			assertEquals(6, play.lines.size);
		});
	}
}
