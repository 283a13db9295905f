package tg.basegame;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone platform's services (sign-in, leaderboard, achievements and ads), which
 * are not rebuilt on the desktop: each call is only logged, and nobody is ever signed in.
 */
public class DesktopServices implements ActionResolver {
	private static final String TAG = "DesktopServices";

	public boolean isSignedIn() {
		Gdx.app.log(TAG, "isSignedIn");
		return false;
	}
	public void signIn() { Gdx.app.log(TAG, "signIn"); }
	public void signOut() { Gdx.app.log(TAG, "signOut"); }
	public void rateGame() { Gdx.app.log(TAG, "rateGame"); }
	public void submitScore(long highScore) { Gdx.app.log(TAG, "submitScore " + highScore); }
	public void showScores() { Gdx.app.log(TAG, "showScores"); }
	public void unlockAchievementGPGS(String achievementId) { Gdx.app.log(TAG, "unlockAchievementGPGS " + achievementId); }
	public void getAchievementsGPGS() { Gdx.app.log(TAG, "getAchievementsGPGS"); }
	public void savescore() { Gdx.app.log(TAG, "savescore"); }
	public void showBottomAdd() { Gdx.app.log(TAG, "showBottomAdd"); }
	public void hideAllAdds() { Gdx.app.log(TAG, "hideAllAdds"); }
	public void showAllAdds() { Gdx.app.log(TAG, "showAllAdds"); }
	public void showTopAdd() { Gdx.app.log(TAG, "showTopAdd"); }
}
