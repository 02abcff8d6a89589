/*
 * Flattens tariff categories plus header and footer messages into one list of typed rows for a
 * RecyclerView. setData builds the rows through buildItems. getItemViewType reports each row's
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder lets the
 * holder fill itself from the row. Message rows wrap a list adapter built from message mappings
 * and are added only when that adapter has entries. Clicks on tariff rows go to the
 * OnTariffClickListener given to the constructor.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.tariff.TariffOverviewAdapter.TariffViewHolder;
import de.talnolor.android.R;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.SectionGroup;
import de.talnolor.tariff.TariffBuilder.TariffCategory;
import de.talnolor.tariff.TariffBuilder.TariffProduct;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class TariffOverviewAdapter extends RecyclerView.Adapter<TariffViewHolder> {
    private final Context context;
    /**
     * May be null; clicks on tariff rows are then ignored.
     */
    private OnTariffClickListener listener;

    /**
     * Flat row list in display order. setData replaces it as a whole, and every adapter callback
     * reads it by position.
     */
    private List<ListItem> items = new ArrayList<>();

    public TariffOverviewAdapter(Context context, OnTariffClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The messages and categories are wrapped in an OverviewItemSource, so the header and footer
     * adapters are built from an ItemList that exposes the messages and, as sections, the
     * categories.
     */
    public void setData(List<TariffCategory> categories, List<Message> items) {
        this.items = buildItems(categories, new OverviewItemSource(items, categories));
    }

    @NonNull
    @Override
    public TariffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each view type maps to its own layout and holder; an unknown type falls through to the
        // tariff info box.
        switch (viewType) {
            case ListItem.VIEWTYPE_CAPTION: {
                View view = inflater.inflate(R.layout.haf_view_tariff_info_box_caption, parent, false);
                TextView captionView = view.findViewById(de.talnolor.common.R.id.caption_tariff_infobox_group);
                return new CaptionViewHolder(captionView);
            }
            case ListItem.VIEWTYPE_MESSAGES:
                View messagesView = inflater.inflate(R.layout.haf_tariff_messages, parent, false);
                return new MessagesViewHolder(messagesView);
            // Spacer rows use the base holder, whose bindItem does nothing.
            case ListItem.VIEWTYPE_SPACER:
                View spacer = inflater.inflate(R.layout.haf_view_tariff_info_box_padding, parent, false);
                return new TariffViewHolder(spacer);
            case ListItem.VIEWTYPE_TARIFF:
            default: {
                View view = inflater.inflate(R.layout.haf_tariff_info_box, parent, false);
                TariffInfoBoxView infoView = view.findViewById(de.talnolor.common.R.id.content_tariff_infobox_group);
                return new TariffInfoBoxViewHolder(infoView);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull TariffViewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a list of items from {@code categories}, prepended by the adapter created
     * from the data in {@code itemList} with the key "TariffOverviewHeader" and appended
     * by the adapter created from {@code itemList} with key "TariffOverviewFooter".
     *
     * @param categories the tariff categories for which a list of items should be created
     * @param itemList the items shown above and below the categories
     * @return a list of items based on categories and itemList
     */
    private ArrayList<ListItem> buildItems(List<TariffCategory> categories, ItemList itemList) {
        // Example: with no header or footer entries and one category titled "Bus" that has two
        // products and no group messages, the result is four rows: caption, tariff, tariff,
        // spacer. A category without a title has no caption but still ends with a spacer.
        ArrayList<ListItem> items = new ArrayList<>();

        addAdapterItem(items, itemList, "TariffOverviewHeader");
        for (TariffCategory category : categories) {

            if (category.getTitle() != null) {
                items.add(new CaptionItem(category.getTitle()));
            }
            addAdapterItem(items, category, "TariffOverviewGroupHeader");

            for (TariffProduct tariff : category.getProducts()) {
                items.add(new TariffItem(tariff));
            }
            addAdapterItem(items, category, "TariffOverviewGroupFooter");

            items.add(new SpacerItem());
        }

        addAdapterItem(items, itemList, "TariffOverviewFooter");

        return items;
    }

    /**
     * A message row is added only when createAdapter produced an adapter with at least one entry,
     * so empty mappings leave no empty row.
     */
    private void addAdapterItem(ArrayList<ListItem> items, ItemList itemList, String item) {
        CustomListAdapter adapter = createAdapter(itemList, item);
        if (adapter != null) {
            items.add(new AdapterItem(adapter));
        }
    }

    /**
     * Builds the adapter from the message mapping container registered for type. Returns null for
     * a null itemList or when the adapter has no entries.
     */
    private CustomListAdapter createAdapter(ItemList itemList, String type) {
        if (itemList == null) {
            return null;
        }
        MessageMappingLoader messageMappings = MessageMappingLoader.getInstance(context);
        GenericItemViewAdapter<ItemList> adapter = new GenericItemViewAdapter<>(context, messageMappings.getContainer(type), itemList);

        return adapter.getCount() > 0 ? adapter : null;
    }

    /**
     * Shows a message row by setting the row's prebuilt adapter on a CustomListView; item clicks
     * go to an ItemClickHandler.
     */
    static final class MessagesViewHolder extends TariffViewHolder {

        CustomListView messageList;

        MessagesViewHolder(View itemView) {
            super(itemView);
            messageList = itemView.findViewById(de.talnolor.common.R.id.message_list);
        }

        @Override
        public void bindItem(ListItem item) {
            // Rows of another type are ignored, since only AdapterItem carries an adapter.
            if (!(item instanceof AdapterItem)) {
                return;
            }
            AdapterItem adapterItem = (AdapterItem) item;
            messageList.setAdapter(adapterItem.getAdapter());
            messageList.setOnItemClickListener(new ItemClickHandler(messageList.getContext()));
        }
    }

    public static final class CaptionViewHolder extends TariffViewHolder {
        private TextView captionView;

        public CaptionViewHolder(TextView itemView) {
            super(itemView);
            captionView = itemView;
        }

        @Override
        public void bindItem(ListItem item) {
            if (item instanceof CaptionItem) {
                captionView.setText(((CaptionItem) item).getCaption());
            }
        }
    }

    /**
     * Non-static so that it can reach the adapter's listener field.
     */
    public final class TariffInfoBoxViewHolder extends TariffViewHolder {
        private TariffInfoBoxView infoBox;

        public TariffInfoBoxViewHolder(TariffInfoBoxView itemView) {
            super(itemView);
            infoBox = itemView;
        }

        @Override
        public void bindItem(ListItem item) {
            if (!(item instanceof TariffItem)) {
                return;
            }
            TariffProduct tariff = ((TariffItem) item).getTariff();
            infoBox.setTariffInfoBox(tariff);
            // The click listener is set again on every bind, so a recycled view reports the
            // product it currently shows.
            infoBox.setOnClickListener(v -> onTariffClicked(tariff, v));
        }

        private void onTariffClicked(TariffProduct tariff, View v) {
            if (listener != null) {
                listener.onTariffSelected(tariff);
            }
        }
    }

    public static class TariffViewHolder extends RecyclerView.ViewHolder {
        public TariffViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindItem(ListItem items) {
            // nothing to do on this level
        }
    }

    /**
     * Base row type. Each subclass fixes its view type in its constructor, and getItemViewType
     * returns that value unchanged.
     */
    private class ListItem {
        /**
         * These values are the view types passed back to onCreateViewHolder; a value without a
         * case there gets the tariff layout.
         */
        static final int VIEWTYPE_CAPTION = 0;
        static final int VIEWTYPE_TARIFF = 1;
        static final int VIEWTYPE_MESSAGES = 2;
        static final int VIEWTYPE_SPACER = 3;

        private final int viewType;

        ListItem(int viewType) {
            this.viewType = viewType;
        }

        int getViewType() {
            return viewType;
        }
    }

    private class CaptionItem extends ListItem {
        private final String caption;

        CaptionItem(String caption) {
            super(VIEWTYPE_CAPTION);
            this.caption = caption;
        }

        String getCaption() {
            return caption;
        }
    }

    private class TariffItem extends ListItem {
        private final TariffProduct tariff;

        TariffItem(TariffProduct tariff) {
            super(VIEWTYPE_TARIFF);
            this.tariff = tariff;
        }

        TariffProduct getTariff() {
            return tariff;
        }
    }

    /**
     * Row for header, footer and group messages; it always uses the messages view type.
     */
    private class AdapterItem extends ListItem {
        private final CustomListAdapter adapter;

        AdapterItem(CustomListAdapter adapter) {
            super(VIEWTYPE_MESSAGES);
            this.adapter = adapter;
        }

        CustomListAdapter getAdapter() {
            return adapter;
        }
    }

    private class SpacerItem extends ListItem {
        SpacerItem() {
            super(VIEWTYPE_SPACER);
        }
    }

    public interface OnTariffClickListener {
        void onTariffSelected(TariffProduct tariff);
    }

    /**
     * Wrapper class to bridge the gap between {@link SectionGroup}, which this adapter needs to
     * create adapters for {@link GenericItemViewAdapter}, and tariff categories/products.
     */
    private static class OverviewItemSource implements SectionGroup {
        private final List<Message> items;
        private final List<TariffCategory> groups;

        OverviewItemSource(List<Message> items, List<TariffCategory> groups) {
            this.items = items;
            this.groups = groups;
        }

        @Override
        public int messageCount() {
            return items.size();
        }

        @Override
        public Message getMessage(int index) {
            return items.get(index);
        }

        @Override
        public List<? extends ItemList> getSections() {
            return groups;
        }
    }
}
