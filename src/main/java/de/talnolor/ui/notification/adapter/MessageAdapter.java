/*
 * Shows a list of messages in a CustomListAdapter list, building a new MessageView for each row.
 * Until setMessages supplies a list, getCount returns zero and getView falls back to the inflated
 * no-messages layout. The list is kept by reference, so prependMessages and markAllRead change the
 * caller's list and its Message objects in place.
 */
package de.talnolor.ui.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.notification.view.MessageView;
import de.talnolor.ui.notification.viewmodel.Message;

import java.util.List;

/**
 * Adapter used to display a list of Push messages.
 */
public class MessageAdapter extends CustomListAdapter {

    private final Context context;
    private List<Message> messages;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void prependMessages(List<Message> messages) {
        // Needs setMessages to have been called first with a list that allows insertion. Inserting
        // at index 0 puts the new messages, in their given order, ahead of the existing ones.
        this.messages.addAll(0, messages);
    }

    public void markAllRead() {
        // Only the unread flag on the model objects changes here; rows that were already built are
        // not refreshed by this method.
        for (Message message : messages) {
            message.setUnread(false);
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.haf_view_push_no_messages, parent, false);
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        if (messages == null) {
            return createView(parent);
        }

        MessageView messageView = new MessageView(context);
        messageView.setMessage(messages.get(position));
        return messageView;
    }


}
