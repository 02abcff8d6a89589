/*
 * Forwards actions from one navigation page to the adapter's page listener, and toggles that
 * page's expanded state itself.
 */
package de.talnolor.planner.navigate;

import de.talnolor.data.Connection;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

import java.util.List;

class NavigateItemListener implements NavigateItemViewModel.ItemActionListener {
    final NavigatePagerAdapter adapter;
    final NavigateItemViewModel model;

    NavigateItemListener(NavigatePagerAdapter adapter, NavigateItemViewModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        // The incoming value is the current state, so it is inverted; a page reported as expanded
        // becomes collapsed.
        model.setExpanded(!isExpanded);
    }

    @Override
    public void onAlternativesRequested(List<Connection> journeys) {
        // Events are dropped while the adapter has no listener, and a null journey list is
        // ignored.
        if (adapter.listener == null) return;
        if (journeys != null) {
            adapter.listener.onShowAlternatives(journeys);
        }
    }

    @Override
    public void onPreviousPage() {
        if (adapter.listener == null) return;
        adapter.listener.onPreviousPage();
    }

    @Override
    public void onNextPage() {
        if (adapter.listener == null) return;
        adapter.listener.onNextPage();
    }

    @Override
    public void onDone() {
        if (adapter.listener == null) return;
        adapter.listener.onDone();
    }
}
