/**
 * An action handed to GameCanvas2.sendSms, run when the message is sent or when it fails.
 */
interface Callback {
	void onAction();
}
