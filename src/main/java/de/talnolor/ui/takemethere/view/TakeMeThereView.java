/*
 * Horizontal bar of item tiles that mirrors the item store. While attached, it observes the
 * store's live item list and lets ItemsObserver rebuild its children; it stops observing on
 * detach. Shared listeners created here route tile clicks to the location listener and edits to
 * the edit listener given by setListener. Text color and drag support come from styled attributes
 * and are passed to each tile.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import de.talnolor.android.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.AppUtils;

import java.util.List;

public class TakeMeThereView extends LinearLayout {

    public interface OnLocationClickListener {
        void onLocationClick(View item, TakeMeThereItem location);
    }

    /**
     * These are read by the forwarding listeners at call time, so setListener can be called before
     * or after the tiles exist.
     */
    OnLocationClickListener locationListener;
    TakeMeThereItemView.OnEditItemListener editListener;
    String trackingType;

    int textColor;
    boolean dragAndDrop;
    /**
     * Shared by every tile and created once in readAttributes.
     */
    TakeMeThereItemView.OnEditItemListener itemEditListener;
    OnClickListener itemClickListener;
    private final Observer<List<TakeMeThereItem>> itemsObserver = new ItemsObserver(this);

    public TakeMeThereView(Context context) {
        super(context);

        readAttributes(null);
    }

    public TakeMeThereView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public TakeMeThereView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        setOrientation(HORIZONTAL);

        itemEditListener = new ItemEditForwarder(this);
        itemClickListener = new LocationClickListener(this);

        // Attributes are read by position in the styleable array: text color first, defaulting to
        // the normal text color, then drag support, defaulting to off.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TakeMeThereView, 0, 0);

        try {
            textColor = ta.getColor(0, ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_text_normal));
            dragAndDrop = ta.getBoolean(1, false);
        } finally {
            // Recycling in finally releases the array even if reading throws.
            ta.recycle();
        }
    }

    public void setListener(OnLocationClickListener locationListener, TakeMeThereItemView.OnEditItemListener editListener, String trackingType) {
        this.locationListener = locationListener;
        this.editListener = editListener;
        this.trackingType = trackingType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // LiveData requires observeForever to be called on the main thread, hence the hop to the
        // UI thread.
        AppUtils.runOnUiThread(this::observeItems);
    }

    private void observeItems() {
        TakeMeThereStore.getInstance().getItemsLiveData().observeForever(itemsObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // This pairs with the forever observation; without it, the store's live data would keep
        // notifying and holding this view after it leaves the window.
        TakeMeThereStore.getInstance().getItemsLiveData().removeObserver(itemsObserver);
    }

}
