/*
 * A RecyclerView that switches between its list and a separate empty view. A RecyclerEmptyObserver
 * built around this view is registered on each adapter set. updateEmptyState shows the empty view
 * while adapterEmpty is set and the feature is enabled, optionally hiding the list.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyView extends RecyclerView {

    View emptyView;
    /**
     * Package-private and not assigned in this class. updateEmptyState reads it to decide which
     * view to show.
     */
    boolean adapterEmpty;
    private boolean hideWhenEmpty = true;
    private boolean emptyViewEnabled = true;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerEmptyObserver(this);

    public RecyclerViewWithEmptyView(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // The observer is called directly once, so it also runs when the adapter is null.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyViewEnabled(boolean enabled) {
        // Unchanged values return early. Otherwise the visibility is recomputed at once.
        if (emptyViewEnabled == enabled) return;
        emptyViewEnabled = enabled;
        updateEmptyState();
    }

    public void setHideRecyclerViewWhenEmpty(boolean hide) {
        // Not applied immediately; it takes effect on the next updateEmptyState.
        hideWhenEmpty = hide;
    }

    final void updateEmptyState() {
        // emptyView is dereferenced on both branches, so setEmptyView must be called before any
        // state update.
        if (emptyViewEnabled && adapterEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            if (hideWhenEmpty) {
                setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }
}
