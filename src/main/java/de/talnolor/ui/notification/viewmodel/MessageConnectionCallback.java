/*
 * Forwards a ready ConnectionRequest to the message list's listener; no subscription is passed,
 * only the request.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.request.connection.ConnectionRequest;

class MessageConnectionCallback implements ConnectionRequestHelper.ConnectionCallback {
    final MessageList messageList;

    MessageConnectionCallback(MessageList messageList) {
        this.messageList = messageList;
    }

    @Override
    public void onConnectionReady(ConnectionRequest request) {
        messageList.listener.openConnection(null, request);
    }
}
