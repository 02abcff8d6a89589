/*
 * Holds a message list and, on appendTo, writes the messages' texts into the caller's builder in
 * list order. Nothing in the builder is cleared first, so its earlier content stays.
 */
package de.talnolor.ui.headerinfo;

import android.content.Context;
import android.text.SpannableStringBuilder;

import de.talnolor.data.ItemList;
import de.talnolor.data.Message;

/**
 * Header info text of a section: the short texts of its messages, each followed by a space.
 */
public final class HeaderInfoTextFactory {
    private final ItemList messages;

    private HeaderInfoTextFactory(ItemList messages) {
        this.messages = messages;
    }

    /**
     * The context is not used; only the message list is kept.
     */
    public static HeaderInfoTextFactory create(Context context, ItemList messages) {
        return new HeaderInfoTextFactory(messages);
    }

    public void appendTo(SpannableStringBuilder builder) {
        for (int i = 0; i < messages.messageCount(); i++) {
            Message message = messages.getMessage(i);
            // Skips null messages and messages without a short text, so two texts A and B give "A
            // B " with a trailing space.
            if (message != null && message.getShortText() != null) {
                builder.append(message.getShortText()).append(' ');
            }
        }
    }
}
