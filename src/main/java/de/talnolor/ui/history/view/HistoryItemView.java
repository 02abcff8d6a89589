package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.ui.dialog.YesNoDialog;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewHelper;

/**
 *  Abstract class for a history list element
 * @param <T> Data type represented by the list items
 */
public abstract class HistoryItemView<T> extends HorizontalSwipeLayout {

    protected FavoriteAndDistanceView favoriteView;
    protected StoredEntry<T> item;

    /**
     * The menu's delete action and swipe to delete share this flag, so disallowing delete hides
     * both.
     */
    private boolean deleteAllowed = true;
    private boolean swipeToDeleteEnabled = false;

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readSwipePreference();
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readSwipePreference();
    }

    public HistoryItemView(Context context) {
        this(context, null);
        // The delegated constructor has already read the preference, so this second read just
        // repeats it.
        readSwipePreference();
    }
    private void readSwipePreference(){
        swipeToDeleteEnabled = AppConfig.getInstance().getBooleanOption("HISTORY_SWIPE_TO_DELETE_ENABLED", false);
    }

    public StoredEntry<T> getItem() {
        return item;
    }

    public void setHistoryItem(StoredEntry<T> item) {
        this.item = item;
        setupFavorite();
        setupSwipe();
    }

    /**
     * Subclasses call this from their constructors, so updateRects runs before the subclass's own
     * field initializers have finished.
     */
    protected void inflateLayout(int layout){
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        setClickable(true);
        updateRects();
    }

    protected abstract void onItemClick(View v);

    /**
     * Looks up the child views after the layout has been inflated.
     */
    protected void updateRects() {
        favoriteView = findViewById(R.id.location_compass_favorite);
    }

    private void setupFavorite() {
        // Location rows keep their own favorite handling and do not get the enlarged click target.
        if(favoriteView != null && !(this instanceof LocationHistoryItemView)){
            int favoriteClickRadius = getResources().getDimensionPixelSize(R.dimen.haf_favorite_button_click_radius_extension);
            ViewHelper.expandTouchArea(favoriteView.getFavoriteButton(), favoriteView, favoriteClickRadius);
            favoriteView.getFavoriteButton().setOnClickListener(new FavoriteClickListener(this));
            favoriteView.setFavorite(item.isFavorite());
        }
        setOnLongClickListener(new LongClickListener(this));
    }

    /**
     * Sets swipe if enables by settings and not disabled explicitly.
     */
    private void setupSwipe(){
        // Swipe only works when the config enables it and this row allows deletion. Otherwise it
        // is switched off explicitly, which resets recycled views.
        if (swipeToDeleteEnabled && deleteAllowed ){
            setOnSwipeListener(new ItemSwipeListener(this));
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
    }

    /**
     * Provides the menu resource for the context menu. May be overridden in concrete subtypes to
     * provide list-specific menu actions.
     *
     * @return resource id of the menu
     */
    protected int getMenuResId() {
        return de.talnolor.android.R.menu.haf_history_item_menu;
    }

    /**
     * Callback to allow list-specific updates of the menu. Take care if you override this that
     * the items can be hidden when swipe-to-delete is enabled. You may want to call the super's
     * method at some point.
     *
     * @param menu menu to update.
     */
    protected void updateMenu(Menu menu) {
        //actions that can be disabled by deleteAllowed
        MenuItem item = menu.findItem(R.id.button_delete_history_item);
        if (item != null) {
            // When swipe to delete is on, the menu entry is hidden so deletion has a single path.
            item.setVisible(deleteAllowed && !swipeToDeleteEnabled);
        }
    }

    protected boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.button_delete_history_item) {
            confirmDelete();
            return true;
        }
        return false;
    }

    /**
     * Method to be called when the context menu is called.
     */
    final void showMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), this);

        popupMenu.getMenuInflater().inflate(getMenuResId(), popupMenu.getMenu());
        updateMenu(popupMenu.getMenu());

        // do not show empty menus
        if (!popupMenu.getMenu().hasVisibleItems()) {
            return;
        }

        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this));

        popupMenu.show();
    }

    protected void confirmDelete() {
        ConfirmListener productListener = new ConfirmListener(this);
        new YesNoDialog(
                getContext(),
                productListener,
                getContext().getResources().getString(R.string.haf_delete_history_item_confirm),
                0)
                .show();
    }

    protected void postSettle() {
    }

    public void setDeleteAllowed(boolean allowed) {
        deleteAllowed = allowed;
        // Before any swipe is enabled, only the flag is stored. setupSwipe applies it at the next
        // bind.
        if(swipeToDeleteEnabled) {
            setSwipeEnabled(allowed);
        }
    }
}
