/*
 * Builds, once at construction, the list of messages for an item list that carry an icon-format
 * tag, and leaves title and subtitle text to subclasses. The private builder subclass first takes
 * whatever the base OverviewItemBuilder's loadParts returns, then removes every message whose
 * matched tag is not ICON. The result is kept in the items field for subclasses to read.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.messages.MessageContainer;
import de.talnolor.app.config.messages.MessageTag;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractIconProvider<T extends ItemList> {

    protected final Context context;
    protected final List<Message> items;

    protected AbstractIconProvider(Context cxt, MessageContainer container, T itemList) {
        context = cxt;
        OverviewItemBuilder items = new IconFilteringList(cxt, container);
        this.items = items.loadParts(itemList);
    }

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    private static class IconFilteringList extends OverviewItemBuilder {

        public IconFilteringList(Context cxt, MessageContainer msgCtn) {
            super(cxt, msgCtn);
        }

        @Override
        public synchronized List<Message> loadParts(ItemList itemList) {
            List<Message> messages = super.loadParts(itemList);
            // Filtering is skipped when there is no classifier or no item list, so in either case
            // every message from the base builder is kept.
            if (productClassifier != null && itemList != null) {
                Iterator<Message> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    if (productClassifier.findMatchingTag(message).getFormat() != MessageTag.TagFormat.ICON) {
                        // Removing through the iterator is required: changing the list any other
                        // way during iteration can throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }

            return messages;
        }

    }

}
