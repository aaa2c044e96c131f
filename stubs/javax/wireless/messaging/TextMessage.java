/*
 * Stand-in for the SMS API (javax.wireless.messaging), which no registry serves: only the members
 * the game calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setAddress(String address);

    void setPayloadText(String text);
}
