/**
 * The saved progress, read once at start-up so that the stage reached is known from the start.
 */
final class Level {
	final void load() {
		GameCanvas2.loadProgress();
	}
}
