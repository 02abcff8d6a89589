package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.messages.MessageContainer;
import de.talnolor.app.config.messages.MessageTag;
import de.talnolor.app.config.messages.MessageTag.TagFormat;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.impl.CombinedMessage;
import de.talnolor.data.impl.DelegatingMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;

/**
 * Collects the messages of an item list and its sections, keeps those with a matching tag in the
 * message container and bundles combined messages in {@link CombinedMessage} instances.
 */
public class OverviewItemBuilder implements ConnectionPartsAdapter.PartsProvider {

    public MessageContainer productClassifier;
    private Context context;
    private ItemOrderComparator comparator = new ItemOrderComparator();

    public OverviewItemBuilder(Context context, MessageContainer productClassifier) {
        this.productClassifier = productClassifier;
        this.context = context;
    }

    /**
     * Populates a list of the messages matching the tags in productClassifier from the input data.
     * Combined messages are wrapped into a CombinedMessage.
     *
     * @param data the item list to read the messages from
     * @return a list of items wrapped and filtered by type, sorted by item order
     */
    public List<Message> build(ItemList data) {
        return loadParts(data);
    }

    /**
     * @see #build(ItemList)
     */
    @Override
    public synchronized List<Message> loadParts(ItemList data) {
        List<Message> ret = new ArrayList<>();
        if (productClassifier == null || data == null) {
            return ret;
        }

        List<Message> realList = new ArrayList<>();
        // Walks the item list and its section groups breadth-first; the capacity only sizes the
        // initial buffer.
        Queue<ItemList> queue = new ArrayDeque<>(128);
        queue.add(data);

        while (!queue.isEmpty()) {
            ItemList list = queue.poll();
            if (list != null) {
                for (int i = 0; i < list.messageCount(); i++) {
                    if (list.getMessage(i) == null) {
                        continue;
                    }
                    // Each message is wrapped so that equality decides duplicates; a message found
                    // in several sections is kept once.
                    DelegatingMessage next = new DelegatingMessage(list.getMessage(i));
                    if (!realList.contains(next)) {
                        realList.add(next);
                    }
                }

                if (list instanceof SectionGroup) {
                    queue.addAll(((SectionGroup) list).getSections());
                }
            }
        }

        // All COMBINED messages go into one bundle and all ATTRIBUTE_COMBINED into another; each
        // bundle is added once, at its first match.
        CombinedMessage cmsg = new CombinedMessage();
        CombinedMessage cmsg_opt = new CombinedMessage();
        cmsg_opt.setName("attr_info");
        int cnt = 0;
        int cnt_opt = 0;
        for (int i = 0; i < realList.size(); i++) {
            Message mitem = realList.get(i);
            MessageTag itemTag = productClassifier.findMatchingTag(mitem);

            // Messages without a matching tag are left out.
            if (itemTag != null) {
                if (TagFormat.COMBINED.equals(itemTag.getFormat())) {
                    cnt = cnt + 1;
                    if (cnt == 1) {
                        ret.add(cmsg); // add the combined message container once
                    }
                    cmsg.addMessage(mitem);
                } else if (TagFormat.ATTRIBUTE_COMBINED.equals(itemTag.getFormat())) {
                    cnt_opt = cnt_opt + 1;
                    if (cnt_opt == 1) {
                        ret.add(cmsg_opt);
                    }
                    cmsg_opt.addMessage(mitem);
                } else {
                    ret.add(mitem);
                }
            }
        }

        Collections.sort(ret, comparator);

        return ret;
    }

    private class ItemOrderComparator implements Comparator<Message> {
        @Override
        public int compare(Message o1, Message o2) {
            return compareItems(o1, o2);
        }

        public int compareItems(Message o1, Message o2) {
            // Sorted by index first; on equal index, by where the matching tag sits in the
            // container's tag list.
            int ret = o1.getIndex() - o2.getIndex();
            if (ret != 0) {
                return ret;
            }

            List<MessageTag> tags = productClassifier.getTags();
            MessageTag firstTag = productClassifier.findMatchingTag(o1);
            MessageTag secondTag = productClassifier.findMatchingTag(o2);
            return tags.indexOf(firstTag) - tags.indexOf(secondTag);
        }
    }
}
