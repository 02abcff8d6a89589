/*
 * Tracks screen pause and resume for FlyoutController. On PAUSE it clears resumed and remembers
 * the content shown at that moment. On RESUME it sets resumed, reapplies the debug width and
 * re-attaches the current content's fragment, collapsing the panel if the content changed
 * meanwhile. After every event, of any kind, the auto-close timer is rescheduled immediately.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.manager.FlyoutController.FlyoutState;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.screen.BasicMapScreen;

class FlyoutStateListener implements MapDataListener {

    /**
     * Content shown at the last PAUSE; cleared on RESUME, so a resume without a preceding pause
     * counts as changed content.
     */
    private MapFlyoutContent savedFlyout;
    final FlyoutController controller;

    FlyoutStateListener(FlyoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onMapDataChanged(MapLifecycle lifecycle) {
        if (lifecycle.getEvent() == MapLifecycle.Event.RESUME) {
            this.controller.resumed = true;
            this.controller.updateFlyoutWidth();
            BasicMapScreen parent = this.controller.screenRef != null ? this.controller.screenRef.get() : null;
            //Re-attach the flyout fragment and collapse the flyout if it was replaced while paused
            if (this.controller.flyout != null && this.controller.flyout.getFragment() != null && (this.controller.getState() != FlyoutState.EXPANDED || this.controller.flyout == savedFlyout) && parent != null) {
                this.controller.flyoutView.setContentFragment(this.controller.flyout.getFragment(), parent.getChildFragmentManager());
                if (this.controller.flyout != savedFlyout) {
                    this.controller.flyoutView.collapse();
                }
            }
            savedFlyout = null;
        } else if (lifecycle.getEvent() == MapLifecycle.Event.PAUSE) {
            this.controller.resumed = false;
            savedFlyout = this.controller.flyout;
        }
        // On PAUSE resumed is false, so this only cancels a pending run; on RESUME it fires at
        // once if the flyout is open.
        this.controller.autoCloseTimer.scheduleImmediate();
    }
}
