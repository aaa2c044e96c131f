/*
 * A Runnable that sends one text message and reports the result through GameCanvas.smsStatus: 5
 * after a successful send, 6 after any exception. The number string serves as both the connection
 * URL and the message address.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender2 implements Runnable {

    private final String number;
    private final String text;

    SmsSender2(String number, String text) {
        this.number = number;
        this.text = text;
    }


    public final void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(this.number);
            TextMessage msg = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress(this.number);
            msg.setPayloadText(this.text);
            connection.send(msg);
            // If onSmsSent throws, the status ends up as 6 even though the message was sent.
            GameCanvas.onSmsSent();
            GameCanvas.smsStatus = 5;
        } catch (Exception e) {
            GameCanvas.smsStatus = 6;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }

    }
}
