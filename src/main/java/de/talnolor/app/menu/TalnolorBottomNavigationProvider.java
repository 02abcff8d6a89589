/*
 * Supplies a bottom navigation bar as the app's menu. getNavigationMenu inflates one bar per
 * activity, but only when USE_BOTTOM_NAVIGATION is on. prepareMenu turns the inherited tag, title
 * and icon arrays into entries in a static observable list shared by all instances. Tab callbacks
 * broadcast the selection and hand the tag to a MainNavigationHandler. A receiver attached to the
 * bar then keeps the highlighted tab in sync with broadcasts from any provider.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.SimpleEntry;
import de.talnolor.ui.bottomnavigation.BottomNavigationBar;

import java.util.LinkedList;

/**
 * Provides a {@link de.talnolor.ui.bottomnavigation.BottomNavigationBar} to be used as the navigation menu.
 */
public class TalnolorBottomNavigationProvider extends TalnolorMenuProvider implements BottomNavigationBar.TabListener {

    /**
     * Parcelable creator. writeToParcel writes no fields, so no state is stored in the parcel.
     */
    protected static Parcelable.Creator<TalnolorBottomNavigationProvider> CREATOR = new TalnolorBottomNavigationProviderCreator();

    /**
     * Static, so every instance and every bar share one list. Each prepareMenu replaces its
     * contents in place.
     */
    private static final ObservableArrayList<NavigationMenuEntry> bottomNavigationItems = new ObservableArrayList<>();

    private BottomNavigationBar bottomNavigationBar;
    /**
     * When createdByEosCall is true, prepareMenu marks the bar as external, passing externalStack
     * along.
     */
    protected boolean createdByEosCall = false;
    protected String externalStack = null;

    protected TalnolorBottomNavigationProvider(Integer tagsRes, Integer titlesRes, Integer iconsRes) {
        super(tagsRes, titlesRes, iconsRes);
    }

    @Override
    public void prepareMenu(Context context) {
        super.prepareMenu(context);

        // The arrays still load, but the rest needs a bar. A bar exists only after
        // getNavigationMenu inflated it with the option on.
        if (bottomNavigationBar == null) {
            return;
        }

        TypedArray textColors = context.getResources().obtainTypedArray(R.array.haf_bottom_nav_textcolors);
        TypedArray backgroundColors = context.getResources().obtainTypedArray(R.array.haf_bottom_nav_backgroundcolors);

        ObservableArrayList<NavigationMenuEntry> entries = new ObservableArrayList<>();

        // Entry ids start at 1000 and grow by 1000 per tab, so three tags get 1000, 2000 and 3000.
        int id = 1000;
        for (int i = 0; i < tags.length; i++) {
            // fall back to the default background and text color if no per-tab values are configured
            int backgroundColor = backgroundColors.length() == 0 ? R.drawable.haf_bottom_navigation_background : backgroundColors.getResourceId(i, 0);
            int textColor = textColors.length() == 0 ? de.talnolor.common.R.color.haf_bottom_nav_textcolor : textColors.getResourceId(i, 0);
            // titles and icons are indexed by the tag index, so both arrays must hold at least
            // tags.length items, or this throws ArrayIndexOutOfBoundsException.
            SimpleEntry item = new SimpleEntry(tags[i], id, backgroundColor, titles[i], textColor, icons[i]);
            entries.add(item);
            id += 1000;
        }

        // The shared list is cleared and refilled rather than replaced, so anyone observing that
        // same list object sees the new entries.
        bottomNavigationItems.clear();
        bottomNavigationItems.addAll(entries);

        // Both TypedArrays are recycled only after every color id has been read from them. They
        // must not be used after this.
        backgroundColors.recycle();
        textColors.recycle();

        if (createdByEosCall) {
            bottomNavigationBar.setExternal(true, externalStack);
        }

        bottomNavigationBar.setEntries(bottomNavigationItems);
        bottomNavigationBar.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver());
    }

    @Override
    protected View getContentView() {
        return bottomNavigationBar;
    }

    @Override
    public View getNavigationMenu(Activity a, MenuActionDelegate delegate) {
        // The bar is rebuilt when there is none or when it belongs to another activity. Otherwise
        // the cached bar is reused.
        if (bottomNavigationBar == null || bottomNavigationBar.getContext() != a) {
            navigationDelegate = createNavigationHandler(a);
            bottomNavigationBar = (BottomNavigationBar) LayoutInflater.from(a).inflate(R.layout.haf_app_bottombar, null);

            if (bottomNavigationBar != null) {
                if (MainConfig.getInstance().getBooleanOption("USE_BOTTOM_NAVIGATION", false)) {
                    prepareMenu(a);
                    bottomNavigationBar.setTabListener(this);
                    bottomNavigationBar.setVisibility(View.VISIBLE);
                } else {
                    bottomNavigationBar.setVisibility(View.GONE);
                    // With the option off, the bar is dropped. getNavigationMenu then returns
                    // null, and prepareMenu and updateSelectedItem do nothing.
                    bottomNavigationBar = null;
                }
            }

            registerForSelectedItemUpdates();
        } else {
            // A view can have only one parent. Adding it to a new layout while it is still
            // attached would throw IllegalStateException.
            if (bottomNavigationBar.getParent() != null) {
                ((ViewGroup) bottomNavigationBar.getParent()).removeView(bottomNavigationBar);
            }
        }

        return bottomNavigationBar;
    }

    /**
     * Subclasses can return a MainNavigationHandler subclass, for example one whose
     * shouldDisableStackReset returns true.
     */
    protected MainNavigationHandler createNavigationHandler(Activity a) {
        return new MainNavigationHandler(a);
    }

    /**
     * The receiver registers for tag-change broadcasts only while the bar is attached to a window.
     */
    protected void registerForSelectedItemUpdates() {
        if (bottomNavigationBar != null) {
            bottomNavigationBar.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver());
        }
    }

    @Override
    public void applyPendingChanges() {
        // The queue works on a copy. Observers of the shared list see a clear, then the updated
        // entries added back.
        LinkedList<NavigationMenuEntry> itemList = new LinkedList<>(bottomNavigationItems);
        bottomNavigationItems.clear();
        navigationMenuUpdater.applyPendingChanges(itemList);
        bottomNavigationItems.addAll(itemList);
    }

    @Override
    protected void updateSelectedItem(String activeTag) {
        if (MainConfig.getInstance().getBooleanOption("USE_BOTTOM_NAVIGATION", false) && bottomNavigationBar != null) {
            // The tag is stored so that a later onTabSelected for the same tag does nothing.
            this.activeTag = activeTag;
            bottomNavigationBar.select(activeTag);
        }
    }

    @Override
    public void onTabSelected(Context context, String tag) {
        // Selecting the tag that is already active does nothing. Otherwise the selection is
        // broadcast first, then navigation runs.
        if (activeTag == null || !activeTag.equals(tag)) {
            activeTag = tag;
            onItemSelected(context, activeTag);
            navigationDelegate.performNavigation(context, activeTag);
        }
    }

    @Override
    public void onTabUnselected(Context context, String tag) {
    }

    @Override
    public void onTabReselected(Context context, String tag) {
        // If ticket_shop is active, reselecting its tab returns before any reset.
        if ("ticket_shop".equals(activeTag)) {
            // do not reset stack in application if tickets are active
            return;
        }
        if (activeTag != null && activeTag.equals(tag)) {
            // Reselecting the active tab sends its stack again through showStack.
            navigationDelegate.performNavigationReset(activeTag);
        }
    }

    @Override
    public int getDrawerWidth(Context c) {
        // A bottom bar has no drawer, so its width is 0.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
