/*
 * Applies one state transition on the main looper after FlyoutController.setState posted it. The
 * new state is stored first, then the old-to-new pair decides the work. CLOSED to OPENED fades the
 * panel in and tracks the display. EXPANDED to OPENED tracks the collapse, collapses the panel and
 * rebuilds swapped content. EXPANDED expands only when there is content. A close from an open
 * state slides the panel out and then hides it. Every run ends by restarting the auto-close timer,
 * calling onShown on replaced content and clearing the swap markers.
 */
package de.talnolor.maps.manager;

import android.view.View;
import android.view.animation.Animation;

import de.talnolor.android.R;
import de.talnolor.maps.flyout.SlideAnimation;
import de.talnolor.maps.manager.FlyoutController.FlyoutState;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;

class FlyoutStateUpdater implements Runnable {

    final FlyoutController controller;
    final FlyoutState newState;
    final FlyoutState oldState;

    FlyoutStateUpdater(FlyoutController controller, FlyoutState newState, FlyoutState oldState) {
        this.controller = controller;
        this.newState = newState;
        this.oldState = oldState;
    }

    @Override
    public void run() {
        // The state is stored before any check, so a request for EXPANDED without content still
        // records EXPANDED although the view is not expanded.
        controller.state = newState;
        switch (controller.state) {
            case OPENED: {
                //Flyout war vorher komplett versteckt und wird angezeigt
                if (oldState == FlyoutState.CLOSED) {
                    controller.flyoutView.setVisibility(View.VISIBLE);
                    controller.flyoutView.startAnimation(controller.showAnimation);

                    //Tracking
                    if (controller.flyout != null) {
                        // The name is lowercased and underscores become hyphens, e.g.
                        // "LOCATION_DETAIL" is sent as "location-detail".
                        Tracking.trackEvent("mapflyout-displayed", new Tracking.Param("type", controller.flyout.getFlyoutName()
                                .toLowerCase()
                                .replaceAll("_", "-")));
                    }
                }
                //Flyout war vorher expanded und wurde auf Tab-State verkleinert
                else if (oldState == FlyoutState.EXPANDED) {
                    //Tracking
                    if (controller.previousFlyout != null && controller.flyoutChanged) {
                        // After a swap the collapse is tracked on the replaced content; without a
                        // swap it is tracked on the current content.
                        controller.previousFlyout.trackCollapsed();
                    }
                    if (controller.flyout != null && !controller.flyoutChanged) {
                        controller.flyout.trackCollapsed();
                    }

                    controller.flyoutView.collapse();
                    //Flyout mit Layout tauschen, wenn auf dem Tab Typen gewechselt wurde
                    if (controller.flyout != null && controller.flyoutChanged) {
                        controller.rebuildContent();
                    }
                }

                break;
            }
            case EXPANDED: {
                //Flyout war entweder nicht angezeigt oder in Tab-State und wird expanded, sofern Inhalt vorhanden ist
                if (controller.flyout != null && (controller.flyout.getContentView() != null || controller.flyout.getFragment() != null)) {
                    //Tracking
                    controller.flyout.trackExpanded();

                    controller.flyoutView.expand();
                }
                break;
            }
            // Reached for CLOSED; closing an already closed panel does nothing here.
            default: {
                if (oldState != FlyoutState.CLOSED) {
                    if (controller.flyout != null) {
                        controller.flyout.onVisibilityChanged(false);
                    }
                    //Versteckt das Flyout nur dann, wenn es nicht sowieso unsichtbar ist
                    Animation out;
                    FlyoutController.AnimationEndListener listener = controller.new AnimationEndListener();

                    BasicMapScreen parent = controller.screenRef != null ? controller.screenRef.get() : null;

                    //animate only while the screen is still added, otherwise hide right away
                    if (parent != null && parent.isAdded()) {
                        // Animating needs an added screen for its resources; the slide uses the
                        // panel height and a resource duration, and its end listener hides the
                        // view.
                        out = new SlideAnimation(0, 0.0F, 0, controller.flyoutView.getFlyoutHeight(), parent.getResources()
                                .getInteger(R.integer.haf_duration_flyout_hide));
                        out.setAnimationListener(listener);
                        controller.flyoutView.startAnimation(out);
                        // Marks the running hide so hideIfShown can finish it early.
                        controller.flyoutVisible = true;
                    } else {
                        // With no added screen the panel is hidden at once, without animation.
                        listener.onAnimationEnd(null);
                    }
                }
            }
        }

        // Restarted after every transition; it posts only if the panel is now open and the screen
        // is resumed.
        controller.autoCloseTimer.scheduleAutoClose();

        if (controller.previousFlyout != null) {
            controller.previousFlyout.onShown();
        }
        controller.previousFlyout = null;
        controller.flyoutChanged = false;
    }
}
