/**
 * Callback whose action does nothing; the constructor ignores its argument.
 */
final class EmptyAction implements Callback {
	EmptyAction(InputHandler inputHandler) {

	}

	public final void onAction() { }
}
