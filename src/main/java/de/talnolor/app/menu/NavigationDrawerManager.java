package de.talnolor.app.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import de.talnolor.android.R;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.tracking.Tracking;

import java.util.Arrays;
import java.util.List;

/**
 * Responsible to adapt an {@link ActionBar} to open and close a
 * {@link NavigationMenuProvider}.
 */
public class NavigationDrawerManager implements MenuActionDelegate {

    /**
     * Owns the drawer toggle and title logic; stackNames and stackTitles are parallel arrays, so
     * index i of one must match index i of the other.
     */
    protected ScreenNavigator appScreen;
    protected Activity activity;
    protected DrawerLayout drawerLayout;
    protected LinearLayout contentContainer;
    protected View menuView;

    private ActionBarDrawerToggle drawerToggle;
    protected NavigationMenuProvider menuProvider;
    private ActionBar actionBar;

    protected String[] stackNames;
    private String[] stackTitles;
    protected String activeItem;
    private String title;

    /**
     * Consulted only while drawerEnabled is false; when true, a disabled drawer can still be
     * swiped open.
     */
    private boolean swipeWhenDisabled = true;
    /**
     * One-way flag set by disableDrawer; once true, updateDrawerLock and applyTitle leave the
     * drawer and title alone.
     */
    private boolean drawerDisabled = false;
    private boolean drawerEnabled = true;

    public NavigationDrawerManager(AppCompatActivity activity, ScreenNavigator appScreen, int stackNames, int stackTitles, NavigationMenuProvider menuProvider) {
        setup(activity,
                appScreen,
                activity.getResources().getStringArray(stackNames),
                activity.getResources().getStringArray(stackTitles),
                menuProvider);
    }

    public NavigationDrawerManager(AppCompatActivity activity, ScreenNavigator appScreen, String[] stackNames, String[] stackTitles, NavigationMenuProvider menuProvider) {
        setup(activity,
                appScreen,
                stackNames,
                stackTitles,
                menuProvider);
    }

    /**
     * Requires the activity layout to contain R.id.drawer_layout, since the drawer calls below do
     * not check for null.
     */
    private void setup(AppCompatActivity activity, ScreenNavigator appScreen, String[] stackNames, String[] stackTitles, NavigationMenuProvider m) {
        this.activity = activity;
        this.appScreen = appScreen;
        this.actionBar = activity.getSupportActionBar();
        this.menuProvider = m;

        this.stackNames = stackNames;
        // An empty name array leaves no active item, so the initial title and selection are
        // skipped.
        activeItem = stackNames.length > 0 ? stackNames[0] : null;
        this.stackTitles = stackTitles;

        drawerLayout = activity.findViewById(R.id.drawer_layout);
        contentContainer = activity.findViewById(de.talnolor.common.R.id.main_container);

        // Passing 0 as the close description means only the open description is set.
        drawerToggle = new MyDrawerToggle(activity,
                drawerLayout,
                de.talnolor.common.R.string.haf_nav_descr_showdrawer,
                0);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);
        // The toggle must be registered as listener so its indicator follows drawer slides and
        // opens.
        drawerLayout.setDrawerListener(drawerToggle);

        // The menu view is added after the toggle exists because the provider receives this
        // manager as its action delegate.
        menuView = m.getNavigationMenu(activity, this);
        DrawerLayout.LayoutParams nlp = new DrawerLayout.LayoutParams(
                m.getDrawerWidth(activity), ViewGroup.LayoutParams.MATCH_PARENT,
                GravityCompat.START);
        drawerLayout.addView(menuView, nlp);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // title is always null here on a fresh instance, so the first branch only matters if a
        // subclass sets it earlier.
        if (title != null && title.length() > 0) {
            applyTitle(title);
        } else if (activeItem != null) {
            // Assumes activeItem is in stackNames; with a missing name, indexOf gives -1 and the
            // array access throws.
            applyTitle(stackTitles[Arrays.asList(stackNames).indexOf(activeItem)]);
        }
        if (activeItem != null) {
            setActiveItem(activeItem);
        }

        // Syncs the indicator only after the drawer and its listener are fully set up.
        drawerToggle.syncState();
    }

    protected void applyTitle(String title) {
        // Titles are skipped in action bar navigation mode 1 and after disableDrawer.
        if (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_LIST && !drawerDisabled) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Enables or disables the drawer
     *
     * @param enabled true to enable th drawer to be opened and closed, false to disable it
     */
    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        updateDrawerLock();
    }

    /**
     * Disables the drawer. The change cannot be undone without a reset of the drawer manager.
     */
    public void disableDrawer() {
        this.drawerDisabled = true;
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
    }

    public boolean isDrawerDisabled() {
        return drawerDisabled;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle != null && drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Leaves the lock alone until setup has run, and never overrides the permanent lock from
     * disableDrawer.
     */
    private void updateDrawerLock() {
        if (drawerLayout == null || drawerToggle == null || drawerDisabled) {
            return;
        }

        // Locks closed only when the drawer is off and swiping is also off; any other mix stays
        // swipeable.
        if (!drawerEnabled && !swipeWhenDisabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        drawerToggle.setDrawerIndicatorEnabled(drawerEnabled);
    }

    /**
     * @see ActionBarDrawerToggle#onConfigurationChanged(Configuration)
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * A non-empty explicit title wins; a null or empty one falls back to the active item's title,
     * or clears the title if none.
     */
    public void setTitle(String title) {
        this.title = title;

        if (actionBar != null && title != null && title.length() > 0) {
            actionBar.setTitle(this.title);
            return;
        }

        if (actionBar != null) {
            int index = Arrays.asList(stackNames).indexOf(activeItem);
            String newTitle = index >= 0 ? this.stackTitles[index] : null;
            actionBar.setTitle(newTitle);
        }
    }

    /**
     * Unknown names keep the previous activeItem but still reach the provider's onItemSelected.
     */
    public void setActiveItem(String name) {
        String activeTitle = "";
        for (int i = 0; i < stackNames.length; i++) {
            if (stackNames[i] != null && stackNames[i].equals(name)) {
                activeItem = name;
                activeTitle = stackTitles[i];
            }
        }

        BaseFragment top = appScreen.getTop();
        // While a dialog fragment is on top, the title is not changed.
        if (top == null || !top.getShowsDialog()) {
            if (title != null && title.length() > 0) {
                applyTitle(title);
            } else if (activeTitle.length() > 0) {
                applyTitle(activeTitle);
            } else {
                // If there is no explicit or stack title, the app name is shown.
                applyTitle(activity.getResources().getString(de.talnolor.style.R.string.haf_app_name_action));
            }
        }

        menuProvider.onItemSelected(activity, name);
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(menuView);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(menuView);
    }

    /**
     * Ensures that the drawer handlers views are correctly updated
     */
    public void forceUpdate() {
        drawerToggle.syncState();
    }

    protected static class MyDrawerToggle extends ActionBarDrawerToggle {

        DrawerLayout drawerLayout;

        public MyDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                              int openRes, int closeRes) {
            super(activity, drawerLayout, openRes, closeRes);
            this.drawerLayout = drawerLayout;
        }

        /**
         * Called when a drawer's position changes.
         *
         * @param drawerView The child view that was moved
         * @param slideOffset The new offset of this drawer within its range, from 0-1
         */
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // Raises the sliding drawer above its siblings so it draws over the content during the
            // slide.
            drawerLayout.bringChildToFront(drawerView); // force a z-index update
            drawerLayout.requestLayout();
        }

        /**
         * Called when a drawer has settled in a completely open state.
         * The drawer is interactive at this point.
         *
         * @param drawerView Drawer view that is now open
         */
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            Tracking.trackEvent("sidedrawer-displayed");
        }

        /**
         * Called when the drawer motion state changes. The new state will
         * be one of {@link DrawerLayout#STATE_IDLE}, {@link DrawerLayout#STATE_DRAGGING} or {@link DrawerLayout#STATE_SETTLING}.
         *
         * @param newState The new drawer motion state
         */
        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);

            // Redraw the drawer list
            View drawer = drawerLayout.findViewById(R.id.drawer_list);
            if (drawer != null) {
                drawer.invalidate();
            }
        }
    }

    /**
     * Enables / Disables drawer swipe actions while the drawer is disabled.
     *
     * @param swipeWhenDisabled is open / close swiping enabled while the drawer is disabled
     */
    public void setSwipeWhenDisabled(boolean swipeWhenDisabled) {
        this.swipeWhenDisabled = swipeWhenDisabled;
        updateDrawerLock();
    }

    /**
     * @return <code>true</code> if the drawer can be opened and closed by swiping while the drawer is disabled
     */
    public boolean doesSwipeWhenDisabled() {
        return this.swipeWhenDisabled;
    }

    /**
     * Returns the icon representing a drawer menu item, or null if there is none.
     *
     * @param name The name of the menu entry.
     */
    public static Drawable getNavIcon(String name, Resources resources,
                                      boolean checked) {

        // Icons are looked up by position, so haf_nav_icons must follow the order of
        // haf_nav_stacknames.
        List<String> labels = Arrays.asList(resources
                .getStringArray(R.array.haf_nav_stacknames));
        int index = labels.indexOf(name);
        if (index == -1) {
            return null;
        }

        TypedArray icons = resources
                .obtainTypedArray(R.array.haf_nav_icons);
        Drawable d = icons.getDrawable(index);
        // Recycled at once; the drawable was already taken, and the TypedArray cannot be used
        // after this.
        icons.recycle();

        if (d == null) {
            return null;
        }

        // Invalidates only when setState reports a visual change; getCurrent then returns the
        // checked variant of a state-list drawable.
        if (checked && d.setState(new int[]{
                android.R.attr.state_checked})) {
            d.invalidateSelf();
        }

        return d.getCurrent();
    }

    @Override
    public void showMenu() {
        drawerLayout.openDrawer(menuView);
    }

    @Override
    public void hideMenu() {
        closeDrawer();
    }
}
