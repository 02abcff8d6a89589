package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;

/**
 * The toggle buttons of the connection groups, laid out in a grid of the configured column count.
 */
public class ConnectionGroupToggleLayout extends RecyclerView {
    public ConnectionGroupToggleLayout(Context context) {
        this(context, null);
    }

    public ConnectionGroupToggleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionGroupToggleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, getResources().getInteger(R.integer.haf_connection_toggle_column_count)));
        setNestedScrollingEnabled(false);
    }
}
