/*
 * Adapter for the edit dial, which always shows dialCount slots. The saved items fill the first
 * slots, then one empty TakeMeThereItem marks the next free slot, and any remaining slots have no
 * item. Every slot is drawn in edit highlighting and wired to the Edit click listeners, and the
 * center shows the avatar drawable set through setAvatar.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.DialCenterView;
import de.talnolor.ui.view.DialTakeMeThereItemView;

public class DialEditAdapter extends DialAdapter {

    protected Drawable avatarDrawable;
    private int dialCount = 8;
    /**
     * Hides the field of the same name in DialAdapter; the Edit click listeners are typed to
     * DialEditAdapter, so they read this one.
     */
    DialTakeMeThereItemView.ItemActionListener itemListener = new DialEditItemListener(this);

    public DialEditAdapter(Context context, int count) {
        super(context);
        dialCount = count;
    }

    @Override
    public int getCount() {
        return dialCount;
    }

    @Override
    public Object getItem(int position) {
        // Example with 3 saved items and 8 slots: positions 0 to 2 return the items, position 3
        // returns a new empty item, and positions 4 to 7 return null.
        if (position < super.getCount()) {
            return super.getItem(position);
        } if (position == super.getCount()) { // Marking first place Item after super.getCount()
            return new TakeMeThereItem();
        } else { // for the other places we return null
            return null;
        }
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        DialTakeMeThereItemView view;

        if (position < super.getCount()) { // Displaying already selected items
            // Saved items go through DialAdapter's binding first, and the listeners it sets are
            // replaced below.
            view = (DialTakeMeThereItemView)super.getView(position, v, parent);
        } else { // Creating the Views for the places from super.getCount() on
            if (v != null) {
                view = (DialTakeMeThereItemView)v;
            } else {
                view = new DialTakeMeThereItemView(context);
            }
            view.setItem(((TakeMeThereItem)getItem(position)));
        }
        view.setHighlighting(DialHighlighting.HIGHLIGHTING_EDIT);

        view.setClickable(true);
        view.setOnClickListener(new DialEditItemClickListener(this));
        view.setLongClickable(true);
        view.setOnLongClickListener(new DialEditItemLongClickListener(this));

        return view;
    }

    @Override
    public View getRowView(View v, ViewGroup parent) {
        DialCenterView centerView;
        if (v == null) {
            centerView = new DialCenterView(context);
        } else {
            centerView = (DialCenterView)v;
        }

        // The center has no title, only the avatar image and a content description.
        centerView.setTitle("");
        centerView.setImage(avatarDrawable);
        centerView.setHighlighting(DialHighlighting.HIGHLIGHTING_EDIT);

        centerView.setOnClickListener(new DialEditCenterClickListener(this));
        centerView.setContentDescription(context.getString(R.string.haf_kids_descr_dial_edit_avatar));

        return centerView;
    }

    public void setAvatar(Drawable avatar) {
        // Redraws all slots so that the center picks up the new image.
        avatarDrawable = avatar;
        notifyDataSetChanged();
    }
}
