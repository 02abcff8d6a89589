/*
 * Keeps the activity's two panes in step with navigation: a content column (the content field) and
 * a map container that holds a map screen, an overlay fragment or nothing. refreshContent reads
 * the top of the navigator's previous stack and decides which map fragment belongs in the map
 * container. It commits that change synchronously, then resizes and shows or hides both panes
 * through updateLayout. Fullscreen toggling and overlays work on the same container through the
 * contentFullscreen, overlayActive and overlay fields. refreshContent skips its main map swap
 * while an overlay is active, and layout changes take effect only after setContentView.
 */
package de.talnolor.app.content;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.MapController;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.ViewHelper;

import java.util.Stack;

public class ContentViewManager {
    protected View contentView;
    protected FrameLayout contentField;
    /**
     * Map screen taken off the previous stack by refreshContent. It is separate from the
     * controller's map screen, and it is the only one that menu calls are passed to.
     */
    protected BasicMapScreen mapScreen;
    /**
     * When true, the content column spans the full width and the map container is hidden (see
     * updateLayout).
     */
    protected boolean contentFullscreen = false;
    /**
     * Set through setMapSuppressed; it blocks only the final fallback in refreshContent that puts
     * the controller's map back into an empty map container.
     */
    protected boolean suppressMap = false;

    /**
     * Stores whether an overlay is active or not.
     */
    protected boolean overlayActive = false;

    /**
     * The fragment used for the overlay on the map.
     */
    protected BaseFragment overlay = null;

    private final AppCompatActivity activity;
    private final ScreenNavigator navigator;
    private final MapController mapController;

    /**
     * @param activity the activity supplying the main content view (contentView must be set later) via {@code setContentView}
     * @param navigator the navigator holding the content stack/page
     * @param mapController supplies the map screen this content view manager should use as background
     */
    ContentViewManager(
            AppCompatActivity activity,
            ScreenNavigator navigator,
            MapController mapController
    ) {
        this.activity = activity;
        this.navigator = navigator;
        this.mapController = mapController;
    }

    public void setContentView(View contentView) {
        // Must run before updateLayout has any effect, since updateLayout checks contentView for
        // null; the content field is looked up once from this view.
        this.contentView = contentView;
        contentField = contentView.findViewById(R.id.content_field_view1);
    }

    public boolean isContentFullscreen() {
        return contentFullscreen;
    }


    /**
     * Passes the item only to the map screen taken from the stack, and only while it is attached;
     * otherwise it returns false, meaning not handled.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        if (mapScreen != null && mapScreen.isAdded()) {
            return mapScreen.onOptionsItemSelected(item);
        }
        return false;
    }

    public void prepareMenu(AppAccessor app, Menu menu) {
        if (mapScreen != null && mapScreen.isAdded()) {
            mapScreen.prepareMenu(app, menu);
        }
    }

    public BasicMapScreen getMapScreen() {
        return mapScreen;
    }

    @SuppressWarnings("WeakerAccess")
    public void setMapSuppressed(boolean mapSuppressed) {
        this.suppressMap = mapSuppressed;
    }

    /**
     * Closes without putting the controller's map back, so afterwards needsMapRefresh reports true
     * while the overlay fragment still sits in the map container.
     */
    public void closeOverlayIfOpen() {
        if (overlay != null) {
            closeOverlay(false);
        }
    }


    /**
     * Rebuilds the map container for the previous navigation stack. Example: with the previous
     * stack [home, mapScreen] and a controller map already set, mapScreen is popped and placed
     * into the map container, and the new top, home, is passed to navigator.pushAt with
     * previousIndex.
     */
    public void refreshContent(int previousIndex) {
        // Committing transactions on an activity that is finishing or destroyed is skipped
        // altogether.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only TalnolorBaseApp activities are checked for readiness; other activity types go
        // straight on to the refresh.
        if(activity instanceof TalnolorBaseApp && !((TalnolorBaseApp)activity).contentReady) {
            throw new RuntimeException("Content view was not initialized!");
        }

        // The previous stack must hold at least one fragment, since Stack.peek throws
        // EmptyStackException on an empty stack.
        Stack<BaseFragment> previousStack = navigator.getStack(navigator.getPreviousTag());
        BaseFragment previousFragment = previousStack.peek();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Map swaps are not back-stack entries, so back navigation does not revert them through
        // the fragment manager.
        transaction.disallowAddToBackStack();
        boolean mapUsed = false;
        boolean mapReplaced = false;
        // Case one: the top of the previous stack is itself a map screen and the map is visible.
        // With no controller map yet, that fragment is adopted as the controller's map. Otherwise
        // it takes over the container and is removed from the stack.
        if (previousFragment instanceof BasicMapScreen && !contentFullscreen) {
            if (mapController.getMapScreen() == null) {
                mapController.setMapScreen((BasicMapScreen) previousFragment);
                transaction.replace(R.id.content_field_map, mapController.getMapScreen());
                mapUsed = true;
            } else {
                // A fragment that is already added cannot be placed into another container within
                // the same transaction. So the removal is committed and executed first, and a
                // fresh transaction then carries the replace.
                if (previousFragment.isAdded()) {
                    transaction.remove(previousFragment);
                    transaction.commitAllowingStateLoss();
                    supportFragmentManager.executePendingTransactions();
                    transaction = supportFragmentManager.beginTransaction();
                }
                mapScreen = (BasicMapScreen) previousStack.pop();
                transaction.replace(R.id.content_field_map, previousFragment);
                if (!previousStack.isEmpty()) {
                    BaseFragment newHomeScreen = previousStack.peek();
                    navigator.pushAt(newHomeScreen, previousIndex);
                }
                mapReplaced = true;
            }
            mapUsed = true;
        } else if ("livemap".equals(navigator.getPreviousTag()) ||
                supportFragmentManager.findFragmentById(R.id.content_field_map) == mapController.getMapScreen() ||
                mapController.getMapScreen() == null || overlayActive) {
            mapUsed = false;
        } else {
            mapScreen = null;
            transaction.replace(R.id.content_field_map, mapController.getMapScreen());
            mapReplaced = true;
        }
        // findFragmentById only sees executed transactions, so this check and the next look at the
        // container as it was before this transaction; an empty container gets the stack-taken map
        // first.
        if (mapScreen != null && supportFragmentManager.findFragmentById(R.id.content_field_map) == null) {
            transaction.replace(R.id.content_field_map, mapScreen);
            mapReplaced = true;
        }

        // Fallback for a still empty container: the controller's map is put back unless this
        // transaction already replaces it or the map is suppressed.
        if (mapController.getMapScreen() != null && supportFragmentManager.findFragmentById(R.id.content_field_map) == null) {
            if (!mapReplaced && !suppressMap) {
                // only force refresh, when not shown at this time
                mapController.getMapScreen().refreshSearchButtons();
                transaction.replace(R.id.content_field_map, mapController.getMapScreen());
            }
        }

        transaction.commit();
        // Executing at once attaches the new fragments before the expanding flag and the layout
        // are updated below.
        supportFragmentManager.executePendingTransactions();

        // Expanding the map is only allowed while a connection request screen is on top
        if (mapController.getMapScreen() instanceof ExpandableMapScreen) {
            boolean isExpandable = !previousStack.isEmpty() && previousStack.peek() instanceof ConnectionRequestScreen;
            ((ExpandableMapScreen) mapController.getMapScreen()).setExpandingAllowed(isExpandable);
        }

        // Only case one sets mapUsed, so clear runs after cases two and three.
        if(!mapUsed) {
            mapController.clear();
        }
        // The content column is hidden when the previous stack is empty after a possible pop,
        // leaving only the map pane.
        ViewHelper.setVisibleOrGone(contentField, previousStack.size() > 0);
        updateLayout();
    }

    /**
     * Flips the fullscreen flag even before a content view exists; the fragment work below is
     * limited to a map container that currently shows the controller's map.
     */
    public void toggleContentFullscreen() {
        contentFullscreen = !contentFullscreen;
        if (contentView != null) {
            // only touch the map fragment while it is the one shown in the map container
            if(activity.getSupportFragmentManager().findFragmentById(R.id.content_field_map) == mapController.getMapScreen()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
                BasicMapScreen mapFragment = mapController.getMapScreen();
                // Fullscreen, a missing or a not yet added fragment gets placed into the
                // container; otherwise the map fragment is restored there.
                if (contentFullscreen || mapFragment == null || !mapFragment.isAdded()) {
                    if (mapFragment != null) {
                        transaction.replace(R.id.content_field_map, mapFragment);
                    }
                } else {
                    transaction.replace(R.id.content_field_map, mapFragment);
                }

                transaction.commit();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
        }
        updateLayout();
    }

    /**
     * Fullscreen gives the content column the full parent width and hides the map container.
     * Otherwise the column gets the fixed content column width from resources and the map
     * container is shown again.
     */
    private void updateLayout() {
        if (contentView != null) {
            ViewGroup.LayoutParams layoutParams = contentField.getLayoutParams();
            if (contentFullscreen) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = activity.getResources()
                        .getDimensionPixelSize(de.talnolor.common.R.dimen.haf_tablet_content_column_width);
            }
            contentField.setLayoutParams(layoutParams);

            ViewHelper.setVisibleOrGone(contentView.findViewById(R.id.content_field_map), !contentFullscreen);
        }
    }

    public boolean isOverlayShown() {
        return overlayActive;
    }

    /**
     * commit is not executed immediately here, so the overlay may not be in the container yet when
     * this returns; the overlay fields are set regardless.
     */
    public void showOverlay(BaseFragment overlay) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.disallowAddToBackStack();
        transaction.replace(R.id.content_field_map, overlay);
        transaction.commit();
        this.overlay = overlay;
        this.overlayActive = true;
    }

    /**
     * True while an overlay is active or when the map container holds anything other than the
     * controller's map, including nothing; when both are null it is false.
     */
    public boolean needsMapRefresh() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        return overlayActive || supportFragmentManager.findFragmentById(R.id.content_field_map) != mapController.getMapScreen();
    }

    /**
     * Returns true only when an overlay was active and a controller map exists. The overlay state
     * is cleared in both cases, so a second call returns false. With refreshMap false the map
     * container is left as it is.
     */
    public boolean closeOverlay(boolean refreshMap) {
        if (!overlayActive) {
            return false;
        }
        overlayActive = false;
        overlay = null;
        if (mapController.getMapScreen() == null) {
            return false;
        }
        if (refreshMap) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.disallowAddToBackStack();
            transaction.replace(R.id.content_field_map, mapController.getMapScreen());
            transaction.commit();
        }
        mapController.getMapScreen().setPaddingEnabled(true);
        return true;
    }

    /**
     * navId must not be null; matching is exact and case-sensitive against eight fixed ids, so
     * "faq" is an info page and "FAQ" is not.
     */
    public boolean isInfoPage(String navId) {
        return navId.equals("impres") || navId.equals("contact") || navId.equals("faq") || navId.equals("ontime") || navId.equals("favorites") || navId.equals("settings") || navId.equals("info") || navId.equals("privacy");
    }
}
