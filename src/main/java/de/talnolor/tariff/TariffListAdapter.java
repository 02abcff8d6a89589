/*
 * Turns tariff data into a two-level tree of list rows for a RecyclerView: fare set header rows
 * whose children are the matching tickets, a remark and per-set message lists, with spacers,
 * list-level message rows and an optional filter row around them. The constructors prepare the
 * groups and call rebuildItems, which rebuilds every node from the current filter under the shared
 * root itemsHolder. Each node's type picks its view holder in createItemViewHolder, and bindItem
 * casts the holder back by node class, so the two must stay in step. Row identity during updates
 * comes from areNodesTheSame and the indexes stored in IndexedItem.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.tariff.filters.TariffFilters;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.ExpandableTreeAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TariffListAdapter extends ExpandableTreeAdapter {

    private final TariffEntryView.OnTariffClickListener entryClickListener;
    /**
     * Source of the list-level message headers and footers: for the overview constructor this is
     * the overview itself, for the product constructor the product.
     */
    private final ItemList tariffList;
    protected final Context context;

    // display no tariffs if there were none retrieved
    private static final int TYPE_NO_RESULT = 8;
    // display the list of filter options
    private static final int TYPE_FILTER = 7;
    /**
     * These values also serve as RecyclerView view types; createItemViewHolder switches on them
     * and areNodesTheSame compares them, so each must stay distinct.
     */
    private static final int TYPE_SPACER = 6;
    private static final int TYPE_REMARK = 5;
    private static final int TYPE_FARE = 4;
    private static final int TYPE_FARESET_MESSAGE = 3;
    private static final int TYPE_FARESET_HEADER = 2;
    // message list outside of a fare set
    private static final int TYPE_MESSAGE = 1;

    /**
     * Groups shown as fare sets, in display order; a group's index in this list is the identity
     * stored in its FareSetItem and SpacerItem.
     */
    private final List<TariffBuilder.TariffGroup> fareSets;
    private final LayoutInflater inflater;
    /**
     * Gates every message row: when false, createMessageAdapter returns null, so no list-level or
     * fare set message rows are built.
     */
    private final boolean withMessages;
    /**
     * Null turns filtering off: every ticket is kept and no filter row is added.
     */
    private TariffFilters filter;
    private final boolean autoExpandFirst;
    /**
     * True for EXPANDABLE and AUTO_EXPAND_FIRST modes; when false every group stays expanded and
     * captions get no click handler.
     */
    private final boolean expandable;
    /**
     * Read once here, while layoutForType and paddingView query MainConfig on each call. In simple
     * mode the group remark moves from its own row into the caption.
     */
    private boolean simpleLayout;

    private final static String TARIFF_HEADER_TEXT = "TariffDetailsBoxHeader";
    private final static String TARIFF_HEADER_INFO = "TariffDetailsBoxFooter";
    private final static String TARIFF_FOOTER = "TariffDetailsFooter";
    private static final String TARIFF_FARE_SET_HEADER = "TariffDetailsFareSetHeader";
    private static final String TARIFF_FARE_SET_FOOTER = "TariffDetailsFareSetFooter";
    /**
     * Root of the row tree; rebuildItems replaces its children, and the constructor registers it
     * with the base class once.
     */
    private final TreeNode itemsHolder = new TreeNode(null);

    /**
     * @param context          valid context
     * @param fareSets         the tariff data, must not be null
     * @param list             optional: source of the message headers and footers
     * @param clickListener    required: the listener that reacts to user clicks onto a ticket entry
     * @param tariffListMode   how the tickets should be arranged in the list
     * @param withTariffFilter whether message headers and footers are shown
     * @param tariffFilters    the filteration settings used for this tariff list
     */
    private TariffListAdapter(final Context context,
                              final TariffBuilder.TariffOverview fareSets,
                              final ItemList list,
                              final boolean withTariffFilter,
                              final TariffFilters tariffFilters,
                              final TariffEntryView.OnTariffClickListener clickListener,
                              final MainConfig.TariffListMode tariffListMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Any mode other than UNGROUPED keeps the original groups; UNGROUPED merges them so that
        // every ticket appears under one unnamed set.
        if (tariffListMode != MainConfig.TariffListMode.UNGROUPED) {
            this.fareSets = fareSets.getGroups();
        } else {
            this.fareSets = Collections.singletonList(buildCombinedGroup(fareSets));
        }
        this.tariffList = list;
        this.withMessages = withTariffFilter;
        this.filter = tariffFilters;
        this.entryClickListener = clickListener;
        this.autoExpandFirst = (tariffListMode == MainConfig.TariffListMode.AUTO_EXPAND_FIRST);
        this.expandable = tariffListMode == MainConfig.TariffListMode.EXPANDABLE || autoExpandFirst;
        this.simpleLayout =
                MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE;
        // The root must be registered before rebuildItems fills it.
        setRoot(itemsHolder, false);

        rebuildItems();
    }

    /**
     * Creates a new adapter for the passed tariff overview
     *
     * @param context          valid context
     * @param fareSets         the tariff data, must not be null
     * @param withTariffFilter whether message headers and footers are shown
     * @param clickListener    required: the listener that reacts to user taps on a ticket entry
     * @param tariffListMode   how the tickets should be arranged in the list
     * @param tariffFilters    the filteration settings used for this tariff list
     */
    public TariffListAdapter(final Context context,
                             final TariffBuilder.TariffOverview fareSets,
                             final boolean withTariffFilter,
                             final TariffFilters tariffFilters,
                             final TariffEntryView.OnTariffClickListener clickListener,
                             final MainConfig.TariffListMode tariffListMode) {
        this(context, fareSets, fareSets, withTariffFilter, tariffFilters, clickListener,
                tariffListMode);
    }

    /**
     * Creates a new adapter containing all the passed tariff entries
     *
     * @param context          valid context
     * @param product          the tariff data to display, must not be null
     * @param withTariffFilter whether message headers and footers are shown
     * @param clickListener    required: the listener that reacts to user taps on a ticket entry
     * @param tariffListMode   how the tickets should be arranged in the list
     * @param tariffFilters    the filteration settings used for this tariff list
     */
    public TariffListAdapter(final Context context,
                             final TariffBuilder.TariffProduct product,
                             final boolean withTariffFilter,
                             final TariffFilters tariffFilters,
                             final TariffEntryView.OnTariffClickListener clickListener,
                             final MainConfig.TariffListMode tariffListMode) {
        this(context, product.getOverview(), product, withTariffFilter, tariffFilters, clickListener,
                tariffListMode);
    }

    /**
     * Concatenates tickets and messages of all groups in group order; for example, groups of 2 and
     * 3 tickets become one group of 5. The null name makes rebuildItems always keep this group
     * expanded.
     */
    private TariffBuilder.TariffGroup buildCombinedGroup(
            TariffBuilder.TariffOverview fareSets) {

        List<TariffBuilder.TariffTicket> combinedTickets = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        for (TariffBuilder.TariffGroup group : fareSets.getGroups()) {
            combinedTickets.addAll(group.getTickets());

            for (int i = 0; i < group.messageCount(); i++) {
                messages.add(group.getMessage(i));
            }
        }

        return new TariffBuilder.TariffGroup(null, null, combinedTickets, null, messages);
    }

    /**
     * Rebuilds the whole tree from fareSets and the current filter; groups whose tickets all fail
     * the filter are dropped together with their spacer. Example: two non-empty groups, a filter
     * and all three list messages give Filter, HeaderText, Group0, Spacer0, Group1, Spacer1,
     * HeaderInfo, Footer, because position 0 inserts at the top while the other positions append.
     */
    void rebuildItems() {
        List<TreeNode> items = new LinkedList<>();

        boolean isFirst = true;
        for (int i = 0; i < fareSets.size(); i++) {
            TariffBuilder.TariffGroup group = fareSets.get(i);
            List<TreeNode> groupItems = buildFareSetItems(group);
            if (!groupItems.isEmpty()) {
                TreeNode groupNode = new FareSetItem(group, i);
                groupNode.setChildren(groupItems);
                // Named groups in expandable mode start collapsed, except the first shown group
                // when autoExpandFirst is set; groups with an empty or null name are always
                // expanded.
                boolean expanded =
                        (isFirst && autoExpandFirst) || !expandable || TextUtils.isEmpty(group.getName());
                groupNode.setExpanded(expanded);
                items.add(groupNode);
                // The spacer takes the group's index, so it keeps the same identity across
                // rebuilds.
                items.add(new SpacerItem(i));
                isFirst = false;
            }
        }

        // With no group left, only the no-result row is shown, without messages or a filter row.
        if (items.isEmpty()) {
            items.add(new TreeNode(TYPE_NO_RESULT, null));
        } else {
            addHeaderOrFooter(items, tariffList, TARIFF_HEADER_TEXT, 0, false);
            addHeaderOrFooter(items, tariffList, TARIFF_HEADER_INFO, 1, false);
            addHeaderOrFooter(items, tariffList, TARIFF_FOOTER, 2, false);


            // Inserted last at index 0, so it lands above the header message as well.
            if (filter != null) {
                items.add(0, new TreeNode(TYPE_FILTER, null));
            }
        }

        itemsHolder.setChildren(items);
    }

    /**
     * Builds a group's children: the tickets that pass the filter, then the remark, with the fare
     * set header message inserted before the tickets and the footer message appended last. An
     * empty result tells rebuildItems to skip the group.
     */
    private List<TreeNode> buildFareSetItems(TariffBuilder.TariffGroup group) {
        List<TreeNode> children = new LinkedList<>();

        final List<TariffBuilder.TariffTicket> tariffTickets = group.getTickets();
        for (int i = 0; i < tariffTickets.size(); i++) {
            if (filter == null || filter.matchesFilters(tariffTickets.get(i))) {
                // The index is the ticket's place in the unfiltered list, so a ticket keeps its
                // identity when the filter hides tickets before it.
                children.add(new FareItem(tariffTickets.get(i), i));
            }
        }
        // Remark and messages are added only when at least one ticket is kept, so a group never
        // shows messages without tickets.
        if (!children.isEmpty()) {
            String remarkText = fareSetDescription(group);
            if (remarkText != null) {
                children.add(new RemarkItem(remarkText));
            }
            addHeaderOrFooter(children, group, TARIFF_FARE_SET_HEADER, 0, true);
            addHeaderOrFooter(children, group, TARIFF_FARE_SET_FOOTER, 1, true);
        }
        return children;
    }

    // position 0 inserts at the top, any other position appends
    private void addHeaderOrFooter(List<TreeNode> items, ItemList itemList, String collectionName,
                                   int position,
                                   boolean inFareSet) {
        // The position also becomes the message row's identity in areNodesTheSame; nothing is
        // added when there is no adapter.
        CustomListAdapter messageAdapter = createMessageAdapter(itemList, collectionName);
        if (messageAdapter != null) {
            items.add(position == 0 ? 0 : items.size(),
                    new MessageListItem(messageAdapter, position, inFareSet));
        }
    }

    /**
     * Remark rows hold only their text and are not IndexedItem, so areNodesTheSame matches a
     * remark only with the very same node object.
     */
    private class RemarkItem extends TreeNode {
        RemarkItem(String remarkText) {
            super(TYPE_REMARK, remarkText);
        }

        String getText() {
            return (String) getPayload();
        }
    }

    // simple position holder for tree items
    private class IndexedItem extends TreeNode {
        /**
         * Identity used by areNodesTheSame: the group index for fare sets and spacers, the
         * unfiltered ticket index for fares, and the header or footer position for message rows.
         */
        final int position;

        IndexedItem(int type, Object payload, int position) {
            super(type, payload);
            this.position = position;
        }
    }

    private class FareSetItem extends IndexedItem {

        FareSetItem(TariffBuilder.TariffGroup category, int position) {
            super(TYPE_FARESET_HEADER, category, position);
        }

        TariffBuilder.TariffGroup getGroup() {
            return (TariffBuilder.TariffGroup) getPayload();
        }
    }

    private class SpacerItem extends IndexedItem {
        SpacerItem(int position) {
            super(TYPE_SPACER, null, position);
        }
    }

    private class FareItem extends IndexedItem {

        FareItem(TariffBuilder.TariffTicket item, int position) {
            super(TYPE_FARE, item, position);
        }

        TariffBuilder.TariffTicket getTicket() {
            return (TariffBuilder.TariffTicket) getPayload();
        }
    }

    private class MessageListItem extends IndexedItem {

        MessageListItem(CustomListAdapter adapter, int position, boolean inFareSet) {
            super((inFareSet ? TYPE_FARESET_MESSAGE : TYPE_MESSAGE), adapter, position);
        }

        CustomListAdapter getAdapter() {
            return (CustomListAdapter) getPayload();
        }
    }

    /**
     * Returns null in simple layout, which means no remark row; CaptionViewHolder shows the remark
     * in that case.
     */
    private String fareSetDescription(TariffBuilder.TariffGroup category) {
        return simpleLayout ? null : category.getRemark();
    }

    @Override
    public void onBindNode(RecyclerView.ViewHolder holder, TreeNode item) {
        bindItem((BaseViewHolder) holder, item);
    }

    /**
     * Casts the holder by node class and relies on createItemViewHolder having built the matching
     * holder for the node's type. Spacer, filter and no-result rows have no branch because their
     * views take no data.
     */
    public void bindItem(BaseViewHolder holder, TreeNode item) {
        if (item instanceof MessageListItem) {
            ((MessageListViewHolder) holder).bind((MessageListItem) item);
        } else if (item instanceof FareSetItem) {
            ((CaptionViewHolder) holder).bind((FareSetItem) item);
        } else if (item instanceof RemarkItem) {
            ((RemarkViewHolder) holder).bind((RemarkItem) item);
        } else if (item instanceof FareItem) {
            ((TariffEntryViewHolder) holder).bind((FareItem) item, entryClickListener);
        }
    }

    @Override
    protected boolean areNodesTheSame(TreeNode first, TreeNode second) {
        if (first == second) {
            return true;
        } else if (first.getType() != second.getType()) {
            // cell type changed
            return false;
        }

        int type = first.getType();
        if (type == TYPE_FILTER || type == TYPE_NO_RESULT) {
            // these items have no identity beyond their type
            return true;
        }
        // Parents are compared recursively. Because the types match at this point, second also has a
        // parent whenever first does.
        if (first.getParent() != null && !areNodesTheSame(first.getParent(), second.getParent())) {
            // node is in a different group
            return false;
        }
        // With equal types and matching parents, the index decides. For example, the fare with
        // index 3 in group 1 still matches after the filter removes index 2. Nodes without an
        // index, such as remarks, match only as the same object.
        if (first instanceof IndexedItem && second instanceof IndexedItem) {
            return ((IndexedItem) first).position == ((IndexedItem) second).position;
        }
        return false;
    }

    @Override
    protected boolean areContentsTheSame(TreeNode first, TreeNode second) {
        // Fare set headers always count as changed, so they are bound again whenever their row is
        // kept; every other matched node counts as unchanged.
        return !(first instanceof FareSetItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Builds the holder for a view type; unknown types get an empty View instead of an error.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MESSAGE:
            case TYPE_FARESET_MESSAGE:
                return new MessageListViewHolder(inflater.inflate(layoutForType(viewType), parent,
                        false));
            case TYPE_FARESET_HEADER:
                return new CaptionViewHolder(new TariffCaptionView(context));
            case TYPE_FARE:
                return new TariffEntryViewHolder(TariffEntryView.create(context));
            case TYPE_REMARK:
                return new RemarkViewHolder(
                        inflater.inflate(R.layout.haf_view_tariff_remark_text_view, parent, false));
            case TYPE_SPACER:
                return new BaseViewHolder(paddingView(parent));
            case TYPE_FILTER:
                return new BaseViewHolder(
                        inflater.inflate(R.layout.haf_view_tariff_list_header, parent, false));
            case TYPE_NO_RESULT:
                return new BaseViewHolder(
                        inflater.inflate(R.layout.haf_view_tariff_list_no_results, parent, false));
            default:
                return new BaseViewHolder(new View(context));
        }
    }

    /**
     * List-level messages use one layout; fare set messages pick the simple or the full layout
     * from MainConfig on each call.
     */
    private int layoutForType(int type) {
        if (type == TYPE_MESSAGE) {
            return R.layout.haf_tariff_messages;
        } else if (MainConfig.getInstance()
                .getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            return R.layout.haf_tariff_group_messages_simple;
        } else {
            return R.layout.haf_tariff_group_messages;
        }
    }

    /**
     * Returns null when messages are off, when there is no source list, or when the named
     * container gives no rows, so callers never add an empty message row.
     */
    private CustomListAdapter createMessageAdapter(ItemList itemList, String collectionName) {
        if (!this.withMessages || itemList == null) {
            return null;
        } else {

            MessageMappingLoader messageMappingLoader =
                    MessageMappingLoader.getInstance(context);
            GenericItemViewAdapter<ItemList> ca = new GenericItemViewAdapter<>(context,
                    messageMappingLoader.getContainer(collectionName),
                    itemList);
            return ca.getCount() > 0 ? ca : null;
        }
    }

    private View paddingView(ViewGroup parent) {
        return inflater.inflate(
                MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE
                        ? R.layout.haf_view_tariff_padding_simple
                        : R.layout.haf_view_tariff_padding, parent, false);
    }

    /**
     * Disables item animations for this list.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CaptionViewHolder extends BaseViewHolder {
        /**
         * Can be null when the caption view has no indicator; updateIndicator then does nothing.
         */
        ImageView expandIndicator;
        TariffCaptionView captionView;

        CaptionViewHolder(View itemView) {
            super(itemView);
            captionView = (TariffCaptionView) itemView;
            expandIndicator = itemView.findViewById(de.talnolor.common.R.id.image_tariffgroup_expand_indicator);
        }

        /**
         * Caption text, icon and messages are set on every bind; in simple layout the remark and
         * the dividers are shown in the caption too.
         */
        void bind(FareSetItem item) {
            TariffBuilder.TariffGroup group = item.getGroup();

            captionView.setCaptionText(group.getName());
            captionView.setIcon(group.getLabel());
            if (simpleLayout) {
                captionView.setTextDescription(group.getRemark());
                captionView.setDividersVisible(true);
            }

            // Only expandable lists get an indicator and a click handler.
            if (expandable) {
                updateIndicator(expandIndicator, item.isExpanded());
                captionView.setOnClickListener(view -> toggleExpanded(item, view));
            }
            captionView.setMessages(group);
        }

        /**
         * Flips the node's expanded state, sends it as a tracking event and updates the indicator
         * in place.
         */
        private void toggleExpanded(FareSetItem item, View view) {
            boolean expanded = !item.isExpanded();
            item.setExpanded(expanded);
            Tracking.trackEvent("tariffgroup-expand-pressed",
                    new Tracking.Param("state", expanded ? "expanded" : "collapsed"));
            updateIndicator(expandIndicator, expanded);
        }

        /**
         * Shows the indicator and matches icon and content description to the state: expanded
         * shows the collapse icon with the hide description, collapsed the expand icon with the
         * show description.
         */
        private void updateIndicator(ImageView indicator, boolean expanded) {
            if (indicator == null) {
                return;
            }
            indicator.setVisibility(View.VISIBLE);
            indicator.setContentDescription(
                    expanded ? indicator.getContext().getString(de.talnolor.common.R.string.haf_descr_information_hide)
                            : indicator.getContext().getString(de.talnolor.common.R.string.haf_descr_information_show));
            indicator.setImageResource(expanded ? R.drawable.haf_ic_collapse :
                    R.drawable.haf_ic_expand);
        }
    }

    class TariffEntryViewHolder extends BaseViewHolder {

        TariffEntryView entryView;

        TariffEntryViewHolder(View itemView) {
            super(itemView);
            entryView = (TariffEntryView) itemView;
        }

        /**
         * Listener and ticket are set on every bind because RecyclerView reuses holders across
         * fare rows.
         */
        void bind(FareItem item, TariffEntryView.OnTariffClickListener clickListener) {
            entryView.setTariffClickListener(clickListener);
            entryView.setTariffDefinition(item.getTicket());
        }
    }

    class MessageListViewHolder extends BaseViewHolder {

        CustomListView messageList;

        MessageListViewHolder(View itemView) {
            super(itemView);
            messageList =
                    itemView.findViewById(de.talnolor.common.R.id.message_list);
        }

        void bind(MessageListItem item) {
            // Each bind installs the row's message adapter and a new click handler.
            this.messageList.setAdapter(item.getAdapter());
            this.messageList.setOnItemClickListener(new ItemClickHandler(context));
        }
    }

    class RemarkViewHolder extends BaseViewHolder {

        TextView textView;

        RemarkViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(de.talnolor.common.R.id.text_tariff_caption);
        }

        void bind(RemarkItem item) {
            // Applies the remark text style on each bind before setting the text.
            ViewHelper.setTextAppearanceCompat(textView, R.style.HaCon_Text_Tariff_Remark);
            textView.setText(item.getText());
        }
    }
}
