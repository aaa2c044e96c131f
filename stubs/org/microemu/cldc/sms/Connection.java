/*
 * Stand-in for the phone's SMS connection, the one MicroEmulator's Connector looks up for
 * "sms://" addresses. Sending a text to a short number is how the game takes payment, so this is
 * a billing stand-in: it answers unpaid, and every send fails with an IOException. Only a test
 * sets paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    public static boolean paid;

    public javax.microedition.io.Connection open(String name) {
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            public void setAddress(String address) {
            }

            public void setPayloadText(String text) {
            }
        };
    }

    public void send(Message message) throws IOException {
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public void close() {
    }
}
