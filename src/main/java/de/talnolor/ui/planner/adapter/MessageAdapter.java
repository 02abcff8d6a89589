/*
 * Realtime text message adapter that shows only the messages passing a group filter. The filter
 * holds a list of message groups and a matchAll flag. A message is shown when its group's
 * membership in that list equals the flag.
 */
package de.talnolor.ui.planner.adapter;

import android.content.Context;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;

import java.util.Arrays;
import java.util.List;

public class MessageAdapter<T extends ItemList> extends RealtimeTextMessageAdapter<T> {

    private MessageGroupFilter filter;

    public MessageAdapter(Context context, T items, TalnolorDataTypes.MessageGroup group) {
        // A single-group adapter uses matchAll true, so only messages of that group are shown.
        this(context, items, new MessageGroupFilter(true, group));
    }

    public MessageAdapter(Context context, T items, MessageGroupFilter filter) {
        super(context, items);
        this.filter = filter;
        // Views are built only after the filter is assigned, because shouldShow reads it.
        this.buildViews();
    }

    @Override
    protected boolean shouldShow(Message message) {
        // A null filter hides every message. For example, with matchAll false and groups {A}, a
        // message of group A gives true == false, so it is hidden, while messages of every other
        // group are shown.
        return filter != null && (filter.containsGroup(message.getGroup())) == filter.isMatchAll();
    }

    public static class MessageGroupFilter {

        protected final List<TalnolorDataTypes.MessageGroup> groups;
        protected final boolean matchAll;

        /**
         * With no groups given, the list is empty, so matchAll true shows nothing and matchAll
         * false shows everything.
         */
        public MessageGroupFilter(boolean matchAll, TalnolorDataTypes.MessageGroup... groups) {
            this.groups = Arrays.asList(groups);
            this.matchAll = matchAll;
        }

        public boolean containsGroup(TalnolorDataTypes.MessageGroup message) {
            return groups.contains(message);
        }

        public boolean isMatchAll() {
            return matchAll;
        }
    }

}
