/*
 * Declares the operations game code can call for signing in and out, rating, submitting and
 * showing scores, unlocking and viewing achievements, and showing or hiding ads.
 */
package tg.basegame;

public interface ActionResolver {
	
	public boolean isSignedIn();
    public void signIn();
    public void signOut();
    public void rateGame();
    public void submitScore(long highScore);
    public void showScores();
    public void unlockAchievementGPGS(String achievementId);
    public void getAchievementsGPGS();
    public void savescore();
    public void showBottomAdd();
    public void hideAllAdds();
    public void showAllAdds();
    public void showTopAdd();

}
