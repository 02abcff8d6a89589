/*
 * Feeds the request dial, which is a ring of TakeMeThereItem favourites around a center slot. Ring
 * slots come from getView through createItemView, and the center comes from getRowView. When
 * setHighlightedPosition has picked an item, that item is drawn in the center and its ring slot is
 * disabled and greyed; otherwise the center shows the current location. Taps and long presses go
 * through small listener classes and itemListener, and end at the DialAdapterListener given to
 * setListener.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.adapter.ViewProvidingAdapter;
import de.talnolor.ui.view.DialCenterView;
import de.talnolor.ui.view.DialTakeMeThereItemView;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DialAdapter extends ViewProvidingAdapter {

    protected Context context;
    private List<TakeMeThereItem> items = new ArrayList<>();
    /**
     * -1 means no highlight; any other value is a position in items that getRowView draws in the
     * center.
     */
    private int highlightedPosition = -1;
    protected DialAdapterListener listener;
    /**
     * Receives the item actions from the view click listeners created in createItemView before
     * they are passed on to listener.
     */
    DialTakeMeThereItemView.ItemActionListener itemListener = new DialAdapterItemListener(this);

    public DialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        return createItemView(pos, v, parent, false);
    }

    /**
     * isCenterView is true only when getRowView draws the highlighted item, so that copy stays
     * enabled and coloured even though pos equals highlightedPosition.
     */
    protected View createItemView(int pos, View v, ViewGroup parent,
                                  boolean isCenterView) {
        TakeMeThereItem item = (TakeMeThereItem) getItem(pos);
        DialTakeMeThereItemView view;
        if (v != null) {
            view = (DialTakeMeThereItemView) v;
        } else {
            view = new DialTakeMeThereItemView(context);
        }

        view.setItem(item);

        // The ring copy of the highlighted item gets no location tag, so only the center copy is
        // given the item's location.
        if (isCenterView || highlightedPosition != pos) {
            view.setTag(R.id.tag_drag_and_drop, item.getLocation());
        }

        // New click and long-click listeners are created on every bind, replacing any that a
        // recycled view still holds.
        view.setClickable(true);
        view.setOnClickListener(new DialAdapterItemClickListener(this));
        view.setLongClickable(true);
        view.setOnLongClickListener(new DialAdapterItemLongClickListener(this));
        if (!isCenterView && highlightedPosition == pos) {
            view.setEnabled(false);
            ViewHelper.setGrayscale(view, true);
        } else {
            view.setEnabled(true);
            ViewHelper.setGrayscale(view, false);
        }

        return view;
    }

    @Override
    public View getRowView(View v, ViewGroup parent) {
        // Example: with highlightedPosition 2 the center shows items[2] through createItemView,
        // reusing v only when it is already an item view.
        if (highlightedPosition != -1) {
            return createItemView(highlightedPosition, v instanceof DialTakeMeThereItemView ? v : null,
                    parent, true);
        } else {
            DialCenterView centerView;
            if (!(v instanceof DialCenterView)) {
                centerView = new DialCenterView(context);
            } else {
                centerView = (DialCenterView) v;
            }

            centerView.setTitle(context.getResources().getString(R.string.haf_kids_dial_current_psition));
            centerView.setImage(de.talnolor.android.R.drawable.haf_waehlscheibe_location);
            // Without a highlight, the center's drag-and-drop tag is the device's current
            // location.
            centerView.setTag(R.id.tag_drag_and_drop, LocationUtils.createCurrentLocation(context));

            centerView.setOnClickListener(new DialAdapterCenterClickListener(this));

            return centerView;
        }
    }

    /**
     * A non-null list is stored as is, not copied, so the caller and the adapter share it; null
     * empties the currently held list in place.
     */
    public void setItems(List<TakeMeThereItem> newList) {
        if (newList == null) {
            items.clear();
        } else {
            items = newList;
        }
        notifyDataSetChanged();
    }

    public void setListener(DialAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Views are refreshed only when the value changes, so setting the same position again costs
     * nothing.
     */
    public synchronized void setHighlightedPosition(int position) {
        if (highlightedPosition != position) {
            this.highlightedPosition = position;
            notifyDataSetChanged();
        }
    }

    public interface DialAdapterListener {
        void onItemClicked(TakeMeThereItem item);

        void onItemLongClicked(TakeMeThereItem item);

        void onCenterClicked();
    }
}
