/*
 * Adapter observer that keeps a recycler view's empty flag in step with its adapter's item count
 * and then refreshes the empty view.
 */
package de.talnolor.ui.view;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerEmptyObserver extends RecyclerView.AdapterDataObserver {

    final RecyclerViewWithEmptyView recyclerView;

    RecyclerEmptyObserver(RecyclerViewWithEmptyView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();

        // Without an adapter or an empty view the flag stays as it was; zero items sets it true.
        if (adapter != null && recyclerView.emptyView != null) {
            recyclerView.adapterEmpty = adapter.getItemCount() == 0;

            recyclerView.updateEmptyState();
        }

    }
}
