/*
 * Binds a stored place entry to a drag-and-drop list row that has a favorite toggle button. bind
 * stores the entry, wires the button to a HistoryItemClickListener, fills the title and icon, and
 * sets the row's accessibility text. A button click comes back through onFavoriteClicked, which
 * flips the favorite flag in HistoryManager and redraws the button. The entry and place fields are
 * shared by these methods and are filled only by bind.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.utils.LocationDrawableFactory;
import de.talnolor.utils.ViewHelper;

public class DragAndDropHistoryItemView extends DragAndDropListItemView {

    public interface OnFavoriteClickedListener {
    }

    private OnFavoriteClickedListener favoriteClickListener;
    protected StoredEntry<Place> historyEntry;
    private Place location;

    private TextView titleView;
    private ImageView iconView;
    ImageButton favoriteButton;

    public DragAndDropHistoryItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);

        favoriteButton = findViewById(de.talnolor.common.R.id.button_favorite);
        titleView = findViewById(de.talnolor.common.R.id.text_history_item_title);
        iconView = findViewById(de.talnolor.common.R.id.image_history_item);

        // The button is made visible here for history rows; the other row views that inflate the
        // same layout never touch it.
        ViewHelper.setVisibleOrGone(favoriteButton, true);
    }

    public void setOnFavoriteClickedListener(OnFavoriteClickedListener listener) {
        this.favoriteClickListener = listener;
    }

    /**
     * This must run before any click, because the click listener is attached only here and both
     * onFavoriteClicked and buildContentDescription read the entry and place it stores. The
     * entry's value must be non-null, since its label is read without a check.
     */
    public void bind(Context context, StoredEntry<Place> historyEntry) {
        this.historyEntry = historyEntry;

        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new HistoryItemClickListener(this));
            updateFavoriteButton();
        }

        location = historyEntry.getValue();
        ViewHelper.setTextOrHide(titleView, (CharSequence) location.getLabel());

        LocationDrawableFactory drawableFactory = new LocationDrawableFactory(context, location);
        iconView.setImageDrawable(drawableFactory.getListIcon());

        setContentDescription(buildContentDescription());
    }

    /**
     * The favorite flag comes from HistoryManager, not from the entry, so the button shows the
     * stored state after a toggle. A favorite gets the active icon and the 'remove favorite'
     * description; otherwise the button gets the plain icon and 'add favorite'.
     */
    private void updateFavoriteButton() {
        if (favoriteButton == null) {
            return;
        }

        final boolean isFavorite = HistoryManager.isFavoriteLocation(historyEntry.getValue());
        final Drawable icon = isFavorite
                ? ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_fav_active)
                : ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_fav);
        final String description = isFavorite
                ? getContext().getString(de.talnolor.common.R.string.haf_descr_conn_remove_favorite)
                : getContext().getString(de.talnolor.common.R.string.haf_descr_conn_add_favorite);

        favoriteButton.setImageDrawable(icon);
        favoriteButton.setContentDescription(description);
    }

    /**
     * Toggles the stored flag: a place that is not a favorite is set to true, and
     * updateFavoriteButton then redraws the button in its active state. The row's description is
     * rebuilt last.
     */
    protected void onFavoriteClicked(View view) {
        final Place loc = historyEntry.getValue();
        HistoryManager.setFavoriteLocation(loc, !HistoryManager.isFavoriteLocation(loc));
        updateFavoriteButton();
        if (favoriteClickListener != null) {
            HistoryManager.isFavoriteLocation(historyEntry.getValue());
        }
        setContentDescription(buildContentDescription());
    }


    private CharSequence buildContentDescription() {
        return location.getLabel() + " "
                + getContext().getString(de.talnolor.common.R.string.haf_descr_favorite,
                historyEntry.isFavorite() ? getContext().getString(R.string.haf_yes) : getContext().getString(R.string.haf_no));
    }
}
