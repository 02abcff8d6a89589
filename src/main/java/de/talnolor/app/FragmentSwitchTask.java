/*
 * Switches the activity's visible screen to the given fragment. Any dialog the current screen
 * shows is dismissed first. The new fragment is then shown as a view-less dialog, as a dialog
 * fragment or in the content area, and stored as currentScreen. Finally the options menu, drawer,
 * navigation view and toolbar are brought in line with it. It reads and writes the app's fields
 * directly and touches views, so it belongs on the main thread.
 */
package de.talnolor.app;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.NoViewFragment;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

class FragmentSwitchTask implements Runnable {

    final TalnolorBaseApp app;
    final BaseFragment fragment;
    final boolean addToBackStack;
    final int containerId;

    FragmentSwitchTask(TalnolorBaseApp app, BaseFragment fragment, boolean addToBackStack, int containerId) {
        this.app = app;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
        this.containerId = containerId;
    }

    @Override
    public void run() {
        // already shown
        if (fragment == app.currentScreen && app.contentReady) {
            return;
        }

        if (app.contentFrame != null) {
            // The keyboard is hidden so it does not stay open over the next screen.
            AppUtils.hideSoftInput(app.getContext(), app.contentFrame);
        }

        app.closeOptionsMenu();

        // Only a NoViewFragment or a screen shown as a dialog is dismissed and marked not resumed
        // here; a regular content screen is left for the code below.
        if (app.currentScreen != null && (app.currentScreen instanceof NoViewFragment || app.currentScreen.getShowsDialog())) {
            if (app.currentScreen instanceof NoViewFragment && app.currentScreen.getDialog().isShowing()) {
                app.currentScreen.getDialog().dismiss();
            } else {

                if (app.currentScreen.getDialog() != null && app.currentScreen.getDialog().isShowing()) {
                    app.currentScreen.getDialog().dismiss();
                }
            }
            app.currentScreen.clearResumed();
        }
        if (fragment != null) {
            if (fragment instanceof NoViewFragment) {
                fragment.getDialog().show();
                fragment.onScreenResumed();
            } else {
                // Here addToBackStack means dialog display: the fragment is shown through the
                // fragment manager, tagged with its title, and content counts as ready.
                if (addToBackStack) {
                    fragment.show(app.getSupportFragmentManager(), fragment.getTitle());
                    app.contentReady = true;
                } else {
                    if (AppUtils.sDebugMode) {
                        // Toggles so the fullscreen state matches the page: info pages of the
                        // current stack end up fullscreen and other pages leave it. The map is
                        // then suppressed exactly while content is fullscreen.
                        if ((app.tabletLayoutManager.isInfoPage(app.currentStack) && !app.tabletLayoutManager.isContentFullscreen()) ||
                                (!app.tabletLayoutManager.isInfoPage(app.currentStack) && app.tabletLayoutManager.isContentFullscreen())) {
                            app.tabletLayoutManager.toggleContentFullscreen();
                        }
                        app.showFragment(fragment);
                        app.tabletLayoutManager.refreshContent(containerId);
                        app.tabletLayoutManager.setMapSuppressed(app.tabletLayoutManager.isContentFullscreen());
                    } else {
                        app.showFragment(fragment);
                    }
                    if (app.contentFrame != null) {
                        // Screen readers announce the new screen's title.
                        app.contentFrame.announceForAccessibility(fragment.getTitleText());
                    }

                    // Back handling follows the new fragment's own setting.
                    app.setBackPressEnabled(fragment.isBackEnabled());
                }
            }
        }

        // Assigned even when fragment is null, which clears the current screen.
        app.currentScreen = fragment;
        if (fragment != null) {
            fragment.onShow();
        }

        app.invalidateOptionsMenu();

        // With home enabled the drawer is closed and can be swiped open only if the new screen
        // shows navigation; without home the drawer is disabled completely.
        if (app.homeEnabled && app.drawerManager != null) {
            app.drawerManager.closeDrawer();
            app.drawerManager.setSwipeWhenDisabled(app.currentScreen.isNavigationVisible());
            app.updateToolbarVisibility();
        } else if (!app.homeEnabled && app.drawerManager != null) {
            app.drawerManager.setDrawerEnabled(false);
            app.drawerManager.setSwipeWhenDisabled(false);
        }

        // The navigation menu view is shown only while drawer swiping is enabled.
        ViewHelper.setVisibleOrGone(app.navigationMenuView, app.drawerSwipeEnabled);
        app.refreshNavigation();

        app.updateDrawerState();

    }
}
