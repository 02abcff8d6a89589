/*
 * Shows a list of history keys in a RecyclerView, choosing each row's layout from the key's type
 * code and its stable id from the key's hash key. setItems diffs the new list against the held
 * one, copies it in, and then sends the changes through ItemUpdateCallback, which on moves scrolls
 * back to the row that was first visible and its offset. Entry rows report clicks through
 * ItemClickHandler to the item click listener, while the empty-list and take-me-there rows use the
 * other listeners the host sets. The layout manager is captured when the adapter is attached, so
 * scroll restoring works only if a LinearLayoutManager is set on the RecyclerView before the
 * adapter.
 */
package de.talnolor.ui.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.history.key.HistoryKey;
import de.talnolor.data.history.key.IntKey;
import de.talnolor.data.history.key.IntPairKey;
import de.talnolor.data.history.key.ViewModelKey;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRelationHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.history.view.HistoryItemView;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRelationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRequestHistoryItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list the adapter shows, owned by the adapter and changed only in setItems, which copies
     * the caller's entries in rather than keeping the caller's list.
     */
    private final List<HistoryKey> items = new ArrayList<>();

    /**
     * Package-visible so ItemClickHandler can read it on each click, so a listener set later also
     * applies to rows that already exist.
     */
    OnItemClickListener itemClickListener;
    private View.OnClickListener addClickListener;
    private TakeMeThereView.OnLocationClickListener takeMeThereListener;
    private TakeMeThereItemView.OnEditItemListener takeMeThereItemListener;
    /**
     * Set in onAttachedToRecyclerView and null when the RecyclerView's layout manager is not a
     * LinearLayoutManager, which turns off scroll restoring in setItems.
     */
    private LinearLayoutManager layoutManager = null;

    public HistoryAdapter() {
        // Stable ids come from getItemId, so RecyclerView can match rows by hash key across data
        // set changes.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The codes come from HistoryKey.getType through getItemViewType: 0 to 5 are history entry
        // rows, 6 the take-me-there bar, 7 the empty-list row and 8 a section header, and any
        // other code throws.
        switch (type) {
            case 0:
                return new ItemViewHolder<>((LocationHistoryItemView) inflate(parent, R.layout.haf_view_history_item_location));

            case 1:
                return new ItemViewHolder<>((ConnectionHistoryItemView) inflate(parent, R.layout.haf_view_history_item_connection));

            case 2:
                return new ItemViewHolder<>((ConnectionRequestHistoryItemView) inflate(parent, R.layout.haf_view_history_item_connection_request));

            case 3:
                return new ItemViewHolder<>((ConnectionRelationHistoryItemView) inflate(parent, R.layout.haf_view_history_item_connection_relation));

            case 4:
                return new ItemViewHolder<>((StationTableRequestHistoryItemView) inflate(parent, R.layout.haf_view_history_item_stationtable_request));

            case 5:
                return new ItemViewHolder<>((StationTableRelationHistoryItemView) inflate(parent, R.layout.haf_view_history_item_stationtable_relation));

            case 6:
                return new TakeMeThereViewHolder(inflate(parent, R.layout.haf_take_me_there_with_divider));

            case 7:
                return new EmptyListViewHolder(inflate(parent, R.layout.haf_view_history_item_empty_list));

            case 8:
                return new HeaderViewHolder(inflate(parent, R.layout.haf_history_section_header));
        }
        throw new IllegalStateException("Unknown view type");
    }

    /**
     * Inflates without attaching, because RecyclerView adds the row view to the parent itself.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryKey item = items.get(position);
        // Binding needs a matching pair of key type and holder type; any other pair, such as the
        // take-me-there row, is left as it was created.
        if (item instanceof ViewModelKey && holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind((ViewModelKey) item);
        } else if (item instanceof IntKey && holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((IntKey) item);
        } else if (item instanceof IntPairKey && holder instanceof EmptyListViewHolder){
            ((EmptyListViewHolder) holder).bind((IntPairKey) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // RecyclerView.setAdapter calls this method, so the layout manager must already be set at
        // that point to be captured here.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // The same hash key drives DiffCallback.areItemsTheSame, so one entry keeps its id across
        // updates.
        return items.get(position).hashKey();
    }

    /**
     * A null list counts as empty. The diff must be computed before this.items is cleared, because
     * DiffCallback holds this very list as its old items and clearing first would make the old
     * list empty.
     */
    public void setItems(List<HistoryKey> items) {
        // remember the first visible item and its offset to restore the scroll position after moves
        final int firstVisible;
        if (layoutManager != null) {
            firstVisible = layoutManager.findFirstVisibleItemPosition();
        } else {
            // findFirstVisibleItemPosition also gives -1 when no row is shown, so both cases skip
            // scroll restoring.
            firstVisible = -1;
        }
        final int firstOffset;
        if (firstVisible != -1) {
            firstOffset = getFirstItemOffset(firstVisible);
        } else {
            firstOffset = 0;
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(this.items, items != null ? items : new ArrayList<>()));
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Updates are sent after the copy, so the notifications describe a list that already
        // matches getItemCount.
        result.dispatchUpdatesTo(new ItemUpdateCallback(firstVisible, firstOffset));
    }

    /**
     * Forwards each change as the matching notify call; only moves also restore the remembered
     * first row and its offset.
     */
    private class ItemUpdateCallback implements ListUpdateCallback {
        private final int position;
        private final int offset;

        public ItemUpdateCallback(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
            // Here position is the field, the first visible row before the update, and it is
            // restored after each single move, not once per update.
            if (layoutManager != null && position != -1) {
                layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            notifyItemRangeChanged(position, count, payload);
        }
    }

    /**
     * Identity is the hash key and contents are compared with isSameKey, so a row with the same
     * hash key but different contents is reported through onChanged and rebound.
     */
    private static class DiffCallback extends DiffUtil.Callback {

        private final List<HistoryKey> oldItems;
        private final List<HistoryKey> newItems;

        DiffCallback(List<HistoryKey> oldItems, List<HistoryKey> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            HistoryKey oldItem = oldItems.get(oldItemPosition);
            HistoryKey newItem = newItems.get(newItemPosition);
            return oldItem.hashKey() == newItem.hashKey();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            HistoryKey oldItem = oldItems.get(oldItemPosition);
            HistoryKey newItem = newItems.get(newItemPosition);
            return oldItem.isSameKey(newItem);
        }
    }

    /**
     * Gives the pixel offset passed to scrollToPositionWithOffset: decorated top minus top
     * decoration height, so a decorated top of -20 with a 4 pixel decoration gives -24. Gives 0
     * when there is no layout manager or the row has no view.
     */
    private int getFirstItemOffset(int position) {
        if (layoutManager == null) {
            return 0;
        }
        View firstItemView = layoutManager.findViewByPosition(position);
        if (firstItemView == null) {
            return 0;
        }
        return layoutManager.getDecoratedTop(firstItemView) - layoutManager.getTopDecorationHeight(firstItemView);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAddClickListener(View.OnClickListener listener) {
        this.addClickListener = listener;
    }

    public void setTakeMeThereListener(TakeMeThereView.OnLocationClickListener listener) {
        this.takeMeThereListener = listener;
    }

    public void setTakeMeThereItemListener(TakeMeThereItemView.OnEditItemListener listener){
        this.takeMeThereItemListener = listener;
    }

    /**
     * Generic in the entry's data type; the adapter keeps it as a raw type and passes on the
     * StoredEntry held by the row view.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, StoredEntry<T> storedEntry);
    }

    class ItemViewHolder<T> extends RecyclerView.ViewHolder {

        HistoryItemView<T> historyItemView;

        ItemViewHolder(HistoryItemView<T> historyItemView) {
            super(historyItemView);
            this.historyItemView = historyItemView;
            // The handler keeps the holder and the adapter, so the current item and the current
            // listener are looked up on each click rather than when the row is created.
            this.historyItemView.setOnClickListener(new ItemClickHandler<>(this, HistoryAdapter.this));
        }

        void bind(ViewModelKey<T> item) {
            // Only the key's model reaches the view; the key itself is not kept in the holder.
            historyItemView.setHistoryItem(item.getModel());
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(androidx.core.R.id.text);
        }

        void bind(IntKey item) {
            // The value is a string resource id; 0 means no title and clears the text, so a
            // recycled header does not keep an old title.
            if (item.getValue() != 0) {
                titleView.setText(item.getValue());
            } else {
                titleView.setText(null);
            }
        }
    }

    private class EmptyListViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        Button addButton;


        EmptyListViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(de.talnolor.common.R.id.text_history_empty_list);
            addButton = itemView.findViewById(de.talnolor.common.R.id.button_history_empty_list_add);
        }

        void bind(IntPairKey intPairKey) {
            // First is the message text resource, and second is the button label resource, where 0
            // hides the button.
            textView.setText(intPairKey.getFirst());
            if (intPairKey.getSecond() == 0) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                addButton.setText(intPairKey.getSecond());
                // The listener is read at bind time, so one set after this row was bound reaches
                // it only on the next bind.
                addButton.setOnClickListener(addClickListener);
            }
        }
    }

    private class TakeMeThereViewHolder extends RecyclerView.ViewHolder {

        TakeMeThereView takeMeThereView;

        TakeMeThereViewHolder(View itemView) {
            super(itemView);
            takeMeThereView = itemView.findViewById(de.talnolor.common.R.id.takemethere_bar);
            // Listeners are read once, when the holder is made; later calls to
            // setTakeMeThereListener or setTakeMeThereItemListener do not reach a bar that already
            // exists.
            takeMeThereView.setListener(takeMeThereListener, takeMeThereItemListener, "tripplanner");
        }
    }

}
