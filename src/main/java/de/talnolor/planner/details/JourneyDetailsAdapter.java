/*
 * Feeds a data-binding list with the rows built from one full connection. The layout for each row
 * is chosen from that row's view type, and four layouts cover the six types.
 */
package de.talnolor.planner.details;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.planner.itemlist.HoldingListBuilder;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class JourneyDetailsAdapter extends BaseDataBindingAdapter {

    /**
     * Starts empty, so the list shows nothing until setJourney is called.
     */
    private List<PerlHoldingViewModel> items = new ArrayList<>();
    private final Context context;

    public JourneyDetailsAdapter(final Context context) {
        this.context = context;
    }

    public void setJourney(final FullConnection connection) {
        // Replaces the whole row list instead of merging with the old one, then redraws every row.
        items = new HoldingListBuilder(context, connection).buildItems();
        notifyDataSetChanged();
    }

    @Override
    protected Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    protected int getItemLayout(final int viewPosition) {
        // Types 1 and 2 share the stop layout, and 4 and 5 share the transfer layout; the row's
        // own bindings tell them apart. Any other type throws.
        switch (items.get(viewPosition).getViewType()) {
            case 0:
                return R.layout.haf_view_kidsapp_start_trip;
            case 1:
            case 2:
                return R.layout.haf_view_kidsapp_stop;
            case 3:
                return R.layout.haf_view_kidsapp_journey;
            case 4:
            case 5:
                return R.layout.haf_view_kidsapp_transfer;
            default:
                throw new IllegalArgumentException("wrong viewType: " + items.get(viewPosition).getViewType());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
