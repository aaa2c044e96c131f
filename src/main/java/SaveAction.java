/**
 * Callback that restarts play at level 4, shows the game screen and saves that progress.
 */
final class SaveAction implements Callback {
	SaveAction(InputHandler inputHandler) {
		
	}

	public final void onAction() {
		GameScreen.resetLevel();
		GameScreen.level = 4;
		GameScreen.advanceLevel(4);
		GameCanvas2.gameScreen.show();
		GameCanvas2.saveProgress();
		GameCanvas2.gameScreen.show();
	}
}
