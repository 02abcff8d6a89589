package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of connection group toggles above the connection overview. Every toggle of the adapter gets
 * an equal share of the width.
 */
public class ConnectionGroupToggleLayout extends RecyclerView {

    public ConnectionGroupToggleLayout(Context context) {
        this(context, null);
    }

    public ConnectionGroupToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One column until an adapter is set. setAdapter replaces this manager.
        setLayoutManager(new GridLayoutManager(context, 1));
        setNestedScrollingEnabled(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // One column per toggle, so all toggles fit into a single row.
        int count = adapter != null ? Math.max(1, adapter.getItemCount()) : 1;
        // The span count is fixed when the adapter is set, so items added later wrap into more
        // rows. GridLayoutManager rejects a span count below 1, hence the floor of 1.
        setLayoutManager(new GridLayoutManager(getContext(), count));
        super.setAdapter(adapter);
    }
}
