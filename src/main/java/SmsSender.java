/*
 * Sends one text message on the thread that runs it and reports the outcome through one of two
 * callbacks. The same address string both opens the connection and addresses the message.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Callback onSuccess;
	private final Callback onFailure;

	SmsSender(String address, String text, Callback onSuccess, Callback onFailure) {
		this.address = address;
		this.text = text;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void run() {
		MessageConnection messageConn = null;
		try {

			messageConn = (MessageConnection) Connector.open(this.address);

			TextMessage message = (TextMessage) messageConn
					.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(this.address);
			message.setPayloadText(this.text);

			messageConn.send(message);
			this.onSuccess.onAction();
		} catch (Exception e) {
			// Any exception, including one from opening, sending or the success callback itself,
			// leads here, and the connection is closed in every case.
			this.onFailure.onAction();
		} finally {
			try {
				if (messageConn != null) {
					messageConn.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
