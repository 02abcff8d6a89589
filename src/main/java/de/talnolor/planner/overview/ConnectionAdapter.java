/*
 * Feeds FullConnection entries to a RecyclerView through BindingListAdapter, creating a new
 * ConnectionViewModel each time a position is bound. setConnections copies a ConnectionList into a
 * fresh list and reports the change as a full refresh on the first call and as a computed diff on
 * later calls. Clicks go from each view model through ConnectionItemClickListener to the
 * ConnectionActionListener held in clickListener, which is read at click time.
 */
package de.talnolor.planner.overview;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.data.ConnectionList;
import de.talnolor.data.FullConnection;
import de.talnolor.planner.ServiceFactory;
import de.talnolor.ui.adapter.base.BindingListAdapter;
import de.talnolor.ui.listener.ConnectionActionListener;
import de.talnolor.ui.viewmodel.ConnectionViewModel;

import java.util.ArrayList;
import java.util.List;

public class ConnectionAdapter extends BindingListAdapter {

    private List<FullConnection> connections;
    private ServiceFactory planner;
    ConnectionActionListener clickListener;

    public ConnectionAdapter(final int layoutRes, final ServiceFactory planner) {
        super(layoutRes);
        this.planner = planner;
    }

    @Override
    protected Object getItemViewModel(final int position) {
        ConnectionViewModel vm = new ConnectionViewModel(planner.createHistoryService(), connections.get(position));
        vm.setOnItemClickListener(new ConnectionItemClickListener(this));
        return vm;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setConnections has run once.
        return (connections != null) ? connections.size() : 0;
    }

    public void setConnections(final ConnectionList conList) {
        final List<FullConnection> oldValue = connections;

        final List<FullConnection> newValue = new ArrayList<>();
        if (conList != null) {
            for (int i = 0; i < conList.getCount(); i = i + 1) {
                newValue.add(conList.getConnectionAt(i));
            }
        }
        connections = newValue;

        // With no earlier list there is nothing to diff against; a null conList still yields an
        // empty list rather than null.
        if (oldValue == null) {
            notifyDataSetChanged();
        } else {
            DiffUtil.calculateDiff(new ConnectionDiffCallback(oldValue, newValue), true).dispatchUpdatesTo(this);
        }
    }

    public void setClickListener(final ConnectionActionListener clickListener) {
        this.clickListener = clickListener;
    }

    private static class ConnectionDiffCallback extends DiffUtil.Callback {

        private final List<FullConnection> oldItems;
        private final List<FullConnection> newItems;

        public ConnectionDiffCallback(final List<FullConnection> oldItems, final List<FullConnection> newItems) {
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
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            // Items match by equals, but their contents count as unchanged only when both lists
            // hold the same instance, so an equal new object is dispatched as a change.
            return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
        }
    }
}
