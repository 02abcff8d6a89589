/*
 * Splits the configured connection groups between two RecyclerView adapters: a toggle grid that
 * shows the first groups plus an optional expand button, and an overflow list that shows the rest.
 * Both adapters turn their positions into indices in the configured selection list by adding an
 * offset, and they match groups to selections through bits in each group's selection mask. The
 * outer class creates both adapters lazily and passes listeners, connection requests and selection
 * changes on to them. The selected group id lives in the shared preferences instance, and
 * connection lists arrive through request callbacks that cache them per group id.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.connection.groups.ConnectionGroupOptions;
import de.talnolor.ui.view.ConnectionGroupItemView;
import de.talnolor.utils.DisplayFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coordinates the toggle and overflow adapters; each public method calls the toggle adapter and,
 * when one exists, the overflow adapter.
 */
public class ConnectionGroupAdapter {

    private final Context context;
    private final AppPreferences settings;
    /**
     * Number of selections shown in the toggle grid; it is also the offset at which the overflow
     * adapter starts.
     */
    private final int collapsedCount;
    /**
     * Number of selections moved to the overflow adapter; a value above zero also gives the toggle
     * grid its expand button.
     */
    private final int overflowCount;

    private ToggleGroupAdapter toggleAdapter;
    private OverflowGroupAdapter expandAdapter;

    public ConnectionGroupAdapter(Context context) {
        this.context = context;

        this.settings = AppPreferences.getInstance();
        // Restores the persisted selection first, so later reads of the selected id see the stored
        // value.
        this.settings.restoreSelectedGroupId();

        int selectionCount = MainConfig.getInstance().getConnectionGroupConfigurations().getSelections().size();

        // Grid dimensions of the toggle view from the resources:
        int columns = context.getResources().getInteger(R.integer.haf_connection_toggle_column_count);
        int rows = context.getResources().getInteger(R.integer.haf_connection_toggle_max_row_count);
        // Example: 4 columns and 2 rows give a threshold of 8, so 10 selections become 7 toggle
        // groups, an expand button and 3 overflow groups. With 0 rows nothing is collapsed.
        int threshold = columns * rows;

        // Apply collapse/expand behavior: if collapsing is enabled (rows > 0) and total groups
        // (selectionCount) exceed the max displayed threshold, we split the groups into visible
        // and overflow sets. The visible count reserves one slot for the "expand" toggle.
        if (rows > 0 && selectionCount > threshold) {
            // Reserve the last position in the grid for the expand button
            this.collapsedCount = threshold - 1;
            this.overflowCount = selectionCount - collapsedCount;
        } else {
            // No collapsing: show all groups
            this.collapsedCount = selectionCount;
            // No overflow: expand button is not shown
            this.overflowCount = 0;
        }
    }

    /**
     * Linear search for the first configured group whose id equals the given one; returns null
     * when none matches. The id must not be null.
     */
    private static ConnectionGroupConfiguration findGroupById(String id) {
        for (ConnectionGroupConfiguration s : MainConfig.getInstance().getConnectionGroupConfigurations().getGroups()) {
            if (id.equals(s.getId())) {
                return s;
            }
        }
        return null;
    }

    /**
     * Maps a group to the index of the first selection whose count names a bit that is set in the
     * group's selection mask; returns -1 when no bit matches.
     */
    private static int indexOfSelection(ConnectionGroupConfiguration group) {
        int selectionMask = group.getSelectionMask();
        List<ConnectionGroupOptions> selections = MainConfig.getInstance().getConnectionGroupConfigurations().getSelections();
        for (int i = 0; i < selections.size(); i++) {
            // Example: a count of 3 tests bit 3, so a mask of 0b1010 matches and 0b0101 does not.
            if (((selectionMask >> selections.get(i).getCount()) & 0b1) == 0b1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reverse of indexOfSelection: returns the first group whose mask holds the bit of the
     * selection at the index, or null.
     */
    private static ConnectionGroupConfiguration groupForSelection(int index) {
        ConnectionGroupConfigurations groupConfigurations = MainConfig.getInstance().getConnectionGroupConfigurations();
        // The bound is checked against the selection list size, since the index is used on the
        // selection list.
        if (index < 0 || index >= groupConfigurations.getSelections().size()) return null;
        int mask = 0b1 << groupConfigurations.getSelections().get(index).getCount();
        for (ConnectionGroupConfiguration s : groupConfigurations.getGroups()) {
            if ((s.getSelectionMask() & mask) == mask) {
                return s;
            }
        }
        return null;
    }

    /**
     * Created on first use, so the counts fixed in the constructor decide its size and whether it
     * gets the expand button.
     */
    public ToggleGroupAdapter getToggleAdapter() {
        if (this.toggleAdapter == null) {
            this.toggleAdapter = new ToggleGroupAdapter(this.context, this.collapsedCount, this.overflowCount > 0);
        }
        return this.toggleAdapter;
    }

    public OverflowGroupAdapter getExpandAdapter() {
        // If the number of connection groups does not exceed the visible grid, the expanded adapter is always null.
        if (this.expandAdapter == null && this.overflowCount > 0) {
            this.expandAdapter = new OverflowGroupAdapter(this.context, this.collapsedCount, this.overflowCount);
        }
        return this.expandAdapter;
    }

    /**
     * Only the group adapters receive the listener; they report clicks but leave the stored
     * selection unchanged.
     */
    public void setSelectionListener(SelectionListener listener) {
        getToggleAdapter().setSelectionListener(listener);
        if (getExpandAdapter() != null) {
            getExpandAdapter().setSelectionListener(listener);
        }
    }

    /**
     * Only the toggle adapter has an expand button, so the overflow adapter takes no expand
     * listener.
     */
    public void setExpandListener(ExpandListener listener) {
        getToggleAdapter().setExpandListener(listener);
    }

    /**
     * Posts to the main looper so the adapters are notified on the UI thread, whichever thread
     * calls this.
     */
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(this::notifyAdapters);
    }

    private void notifyAdapters() {
        getToggleAdapter().notifyDataSetChanged();
        if (getExpandAdapter() != null) {
            getExpandAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each adapter ignores the request unless the group's selection index lies in its own range,
     * so only one of them registers a callback.
     */
    public synchronized void updateConnection(ConnectionGroupConfiguration groupConfig, AbstractConnectionRequest request) {
        getToggleAdapter().loadConnection(groupConfig, request);
        if (getExpandAdapter() != null) {
            getExpandAdapter().loadConnection(groupConfig, request);
        }
    }

    public String getSelectedGroupId() {
        return this.settings.getSelectedGroupId();
    }

    /**
     * The new id must not be null. The id is stored before the adapters are told, because their
     * rebinds read it back from the settings.
     */
    public void setSelectedGroupId(String groupId) {
        String prevId = this.settings.getSelectedGroupId();
        if (groupId.equals(prevId)) return; //Group already selected
        this.settings.setSelectedGroupId(groupId);
        // Both the old and the new group are redrawn, because either may sit in either adapter.
        getToggleAdapter().onSelectionChanged(groupId, prevId);
        if (getExpandAdapter() != null) {
            getExpandAdapter().onSelectionChanged(groupId, prevId);
        }
    }

    public void collapseToggle() {
        getToggleAdapter().collapse();
    }

    /**
     * Returns null when the stored id matches no configured group.
     */
    public String getSelectedGroupLabel() {
        String selectedId = this.settings.getSelectedGroupId();
        ConnectionGroupConfiguration group = findGroupById(selectedId);
        return group != null ? DisplayFormatter.getConnectionGroupName(this.context, group) : null;
    }

    public interface SelectionListener {
        void onGroupSelected(ConnectionGroupConfiguration group);
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    /**
     * Shows the groups from collapsedCount onwards as plain list items; it has a single view type.
     */
    public static class OverflowGroupAdapter extends BaseGroupAdapter {

        OverflowGroupAdapter(Context context, int offset, int count) {
            super(context, offset, count);
        }

        @Override
        public int getItemViewType(int i) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ConnectionGroupItemView view = (ConnectionGroupItemView) LayoutInflater.from(this.context)
                    .inflate(R.layout.haf_connection_group_list_item_view, parent, false);
            return new GroupHolder(view);
        }

    }

    /**
     * Shows the first groups as toggles and, when groups overflow, one extra expand button in the
     * last position.
     */
    public static class ToggleGroupAdapter extends BaseGroupAdapter {
        /**
         * Read from resources; picks a vertical or horizontal layout for each toggle view.
         */
        private final boolean iconOverText;
        private final boolean hasExpandButton;

        /**
         * Whether the overflow list is open; it starts closed and toggles with each click on the
         * expand button.
         */
        private boolean expanded = false;
        private ExpandListener expandListener;

        ToggleGroupAdapter(Context context, int count, boolean hasExpandButton) {
            super(context, 0, count);
            this.hasExpandButton = hasExpandButton;
            this.iconOverText = context.getResources().getBoolean(R.bool.haf_connection_group_icon_over_text);
        }

        @Override
        void onSelectionChanged(String curId, String prevId) {
            super.onSelectionChanged(curId, prevId);
            collapse();
        }

        /**
         * Does nothing without an expand button; otherwise closes the list, redraws the button and
         * reports the closed state.
         */
        void collapse() {
            if (this.hasExpandButton) {
                this.expanded = false;
                notifyItemChanged(getItemCount() - 1); //Update expand button
                if (this.expandListener != null) {
                    this.expandListener.onExpandChanged(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The expand button adds one position after the groups, so 7 groups give 8 items.
            return this.hasExpandButton ? this.count + 1 : this.count;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 marks the expand button at position count; every group position is type 1.
            return this.hasExpandButton && position >= this.count ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                final ConnectionGroupItemView view = (ConnectionGroupItemView) LayoutInflater.from(this.context)
                        .inflate(R.layout.haf_connection_group_toggle_view, parent, false);
                view.setOrientation(this.iconOverText ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                return new GroupHolder(view);
            } else {
                final View view = LayoutInflater.from(this.context)
                        .inflate(R.layout.haf_connection_group_expand_button, parent, false);
                return new ExpandButtonHolder(view);
            }
        }

        @Override
        public synchronized void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == 1) {
                super.onBindViewHolder(holder, position);
            } else if (holder.getItemViewType() == 2) {
                ExpandButtonHolder expandButtonHolder = (ExpandButtonHolder) holder;
                expandButtonHolder.imageView.setImageResource(this.expanded ? R.drawable.haf_button_group_more_collapse : R.drawable.haf_button_group_more_expand);
                ConnectionGroupConfiguration selectedGroup = findGroupById(this.settings.getSelectedGroupId());
                int selectedIndex = selectedGroup != null ? indexOfSelection(selectedGroup) : -1;
                // The button is highlighted while the list is open, or when the selected group is
                // not among the toggles; this includes no selection, where the index is -1.
                boolean selected = !isInRange(selectedIndex) || this.expanded;
                expandButtonHolder.view.setSelected(selected);
                expandButtonHolder.view.setOnClickListener(this::onExpandClicked);
            }
        }

        /**
         * Flips the open state, redraws the button so its icon and highlight follow, then tells
         * the listener the new state.
         */
        private void onExpandClicked(View view) {
            this.expanded = !this.expanded;
            notifyItemChanged(getItemCount() - 1); //Update expand button
            if (this.expandListener != null) {
                this.expandListener.onExpandChanged(this.expanded);
            }
        }

        void setExpandListener(ExpandListener listener) {
            this.expandListener = listener;
        }

        public class ExpandButtonHolder extends RecyclerView.ViewHolder {
            public View view;
            public ImageView imageView;

            ExpandButtonHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                this.imageView = itemView.findViewById(de.talnolor.common.R.id.image_connection_group_more_button);
            }
        }

    }

    /**
     * Shared base: holds the offset and count of its slice of the selection list and the cached
     * connection lists, and binds type 1 items.
     */
    abstract static class BaseGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected final Context context;
        final int offset;
        final int count;
        /**
         * Connection lists keyed by group id, filled by ConnectionGroupCallback; a group without
         * an entry binds a null list.
         */
        Map<String, ConnectionList> connections = new HashMap<>();
        protected AppPreferences settings;
        private SelectionListener selectionListener;

        BaseGroupAdapter(Context context, int offset, int count) {
            super();
            this.context = context;
            this.count = count;
            this.offset = offset;
            this.settings = AppPreferences.getInstance();
        }

        void setSelectionListener(SelectionListener listener) {
            this.selectionListener = listener;
        }

        /**
         * Example: offset 7 and count 3 accept selection indices 7 to 9; -1 never falls in range.
         */
        boolean isInRange(int selectionIndex) {
            return selectionIndex >= this.offset && selectionIndex < this.offset + this.count;
        }

        @Override
        public synchronized void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type != 1) {
                return;
            }
            // Adapter position plus offset gives the selection index; the overflow list's position
            // 0 is selection 7 in the example above.
            int original = this.offset + position;
            // Selections that no group covers leave the holder unbound.
            final ConnectionGroupConfiguration group = groupForSelection(original);
            if (group == null) {
                return;
            }

            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.groupView.setOnClickListener(view -> onItemClicked(group, view));
            groupHolder.groupView.setSelectionGroup(MainConfig.getInstance().getConnectionGroupConfigurations().getSelections().get(original));
            groupHolder.groupView.setConnectionHolder(this.connections.get(group.getId()));
            groupHolder.groupView.setSelected(group.getId().equals(settings.getSelectedGroupId()));
            // The item view receives its position and the slice size.
            groupHolder.groupView.setSelectedItemPosition(position, this.count);
        }

        /**
         * Marks the clicked view at once; the stored selection changes only when
         * setSelectedGroupId is called.
         */
        private void onItemClicked(ConnectionGroupConfiguration group, View view) {
            view.setSelected(true);
            if (this.selectionListener != null) {
                this.selectionListener.onGroupSelected(group);
            }
        }

        @Override
        public int getItemCount() {
            return this.count;
        }

        /**
         * Registers a callback that will store the group's connection list, then requests a full
         * redraw on the UI thread.
         */
        void loadConnection(ConnectionGroupConfiguration groupConfig, AbstractConnectionRequest request) {
            int selectionIndex = indexOfSelection(groupConfig);
            if (!isInRange(selectionIndex)) return;
            request.addListener(new ConnectionGroupCallback(this, groupConfig, selectionIndex));
            notifyDataSetChangedOnUi();
        }

        private void notifyDataSetChangedOnUi() {
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }

        void onSelectionChanged(String curId, String prevId) {
            notifyItemForGroup(prevId);
            notifyItemForGroup(curId);
        }

        /**
         * Converts a group id to an adapter position by subtracting the offset; a null or unknown
         * id, or a group in the other adapter, causes no redraw.
         */
        private void notifyItemForGroup(String groupId) {
            ConnectionGroupConfiguration group = groupId != null ? findGroupById(groupId) : null;
            int index = group != null ? indexOfSelection(group) : -1;
            if (isInRange(index)) {
                notifyItemChanged(index - this.offset);
            }
        }

        public class GroupHolder extends RecyclerView.ViewHolder {
            public ConnectionGroupItemView groupView;

            GroupHolder(ConnectionGroupItemView itemView) {
                super(itemView);
                this.groupView = itemView;
            }
        }

    }

}
