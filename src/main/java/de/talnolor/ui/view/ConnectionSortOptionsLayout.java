/*
 * Shows one toggle for each connection sort mode from MainConfig and marks the mode stored in
 * AppPreferences as selected. The grid's column count equals the number of configured modes, so
 * all toggles sit side by side in a single row. SortOptionAdapter restores the saved mode when it
 * is built, then binds each mode's label, accessibility text and selected state. Each bind gives
 * the toggle a SortModeClickListener built from the view holder and the mode. The holder keeps a
 * reference to its adapter. Callers can register a SelectionListener through setListener.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes.ConnectionSortMode;

public class ConnectionSortOptionsLayout extends RecyclerView {

    public ConnectionSortOptionsLayout(Context context) {
        super(context);
        setupLayoutManager();
    }

    public ConnectionSortOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutManager();
    }

    public ConnectionSortOptionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        // The span count is the number of configured sort modes. With 3 modes, each toggle takes
        // one of 3 columns and all fit in one row. GridLayoutManager rejects a span count below 1,
        // so at least one mode must be configured.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), MainConfig.getInstance().getConnectionSortModes().length);
        setLayoutManager(layoutManager);
    }

    public static class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.SortOptionViewHolder> {

        protected Context context;
        protected AppPreferences sortManager;
        protected ConnectionSortMode[] sortModes;
        protected SelectionListener listener;

        public interface SelectionListener {
            void onSortModeSelected();
        }

        public void setListener(SelectionListener listener) {
            this.listener = listener;
        }

        public SortOptionAdapter(Context context) {
            this.context = context;
            this.sortManager = AppPreferences.getInstance();
            // Runs before any getSortMode call, so the first bind already compares against the
            // restored mode.
            sortManager.restoreSortMode();
            // The same MainConfig array sets the column count, which keeps the number of items
            // equal to the number of columns.
            sortModes = MainConfig.getInstance().getConnectionSortModes();
        }

        public ConnectionSortMode getSortMode() {
            return sortManager.getSortMode();
        }


        @Override
        public SortOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast needs the layout's root view to be a TextView; any other root throws
            // ClassCastException here.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.haf_view_togglebutton_sort_option, parent, false);
            return new SortOptionViewHolder(item);
        }

        @Override
        public void onBindViewHolder(SortOptionViewHolder sortOptionViewHolder, int position) {
            // Enum values are compared by identity. At most one toggle is marked selected, and
            // none is marked if the current mode is not in the configured array.
            sortOptionViewHolder.bind(sortModes[position], sortManager.getSortMode() == sortModes[position]);
        }

        @Override
        public int getItemCount() {
            return sortModes.length;
        }


        public class SortOptionViewHolder extends RecyclerView.ViewHolder {
            final SortOptionAdapter adapter = SortOptionAdapter.this;

            private TextView label;

            public SortOptionViewHolder(View itemView) {
                super(itemView);
                // label stays null for any other view type; onCreateViewHolder always passes a
                // TextView.
                if (itemView instanceof TextView) {
                    label = (TextView) itemView;
                }
            }

            public void bind(ConnectionSortMode sortModeOption, boolean bindSelected) {
                // Each case sets the visible label and an accessibility description made by
                // putting that label's string into a shared template. A mode with no case leaves
                // whatever text a recycled view already had.
                switch (sortModeOption) {
                    case TIME:
                        label.setText(de.talnolor.common.R.string.haf_conn_sortmode_time);
                        label.setContentDescription(context.getString(de.talnolor.common.R.string.haf_conn_sortmode_accessibility, context.getString(de.talnolor.common.R.string.haf_conn_sortmode_time)));
                        break;
                    case DURATION:
                        label.setText(de.talnolor.common.R.string.haf_conn_sortmode_duration);
                        label.setContentDescription(context.getString(de.talnolor.common.R.string.haf_conn_sortmode_accessibility, context.getString(de.talnolor.common.R.string.haf_conn_sortmode_duration)));
                        break;
                    case PRICE:
                        label.setText(de.talnolor.common.R.string.haf_conn_sortmode_price);
                        label.setContentDescription(context.getString(de.talnolor.common.R.string.haf_conn_sortmode_accessibility, context.getString(de.talnolor.common.R.string.haf_conn_sortmode_price)));
                        break;
                    case COMFORT:
                        label.setText(de.talnolor.common.R.string.haf_conn_sortmode_comfort);
                        label.setContentDescription(context.getString(de.talnolor.common.R.string.haf_conn_sortmode_accessibility, context.getString(de.talnolor.common.R.string.haf_conn_sortmode_comfort)));
                        break;
                    case USEABLE_TIME:
                        label.setText(de.talnolor.common.R.string.haf_conn_sortmode_useable_time);
                        label.setContentDescription(context.getString(de.talnolor.common.R.string.haf_conn_sortmode_accessibility, context.getString(de.talnolor.common.R.string.haf_conn_sortmode_useable_time)));
                        break;
                }
                label.setSelected(bindSelected);
                // A new listener replaces the old one on each bind, so a recycled holder's clicks
                // go with the mode it was last bound to.
                label.setOnClickListener(new SortModeClickListener(this, sortModeOption));
            }
        }
    }
}
