/*
 * Receives text messages, and actions paired with an intent handler.
 */
package de.talnolor.app;

public interface MessageSink {
    void handleAction(IntentHandler handler, String s);

    void handleMessage(String msg);
}
