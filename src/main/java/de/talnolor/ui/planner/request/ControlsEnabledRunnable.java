/*
 * Locks or unlocks the planner's menu and its input controls in one pass. The flag is inverted for
 * the widgets. With true, the menu is locked and every listed control is disabled. With false, the
 * menu is unlocked and the controls are enabled again. Each view is null-checked, so views that do
 * not exist are skipped.
 */
package de.talnolor.ui.planner.request;

class ControlsEnabledRunnable implements Runnable {
    final ConnectionRequestScreen planner;
    /**
     * True means locked. The value goes to setMenuLocked as it is and is negated for every enable
     * call.
     */
    final boolean enabled;

    ControlsEnabledRunnable(ConnectionRequestScreen planner, boolean enabled) {
        this.planner = planner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        planner.setMenuLocked(enabled);
        if (planner.searchButton != null) {
            planner.searchButton.setEnabled(!enabled);
        }
        if (planner.nowButton != null) {
            planner.nowButton.setEnabled(!enabled);
        }
        if (planner.optionsButton != null) {
            planner.optionsButton.setEnabled(!enabled);
        }
        if (planner.optionsToggle != null) {
            planner.optionsToggle.setEnabled(!enabled);
        }
        // The date/time view and the options view get the change through onEnabledChanged rather
        // than setEnabled, with the same negated value.
        if (planner.dateTimeView != null) {
            planner.dateTimeView.onEnabledChanged(!enabled);
        }
        if (planner.optionsView != null) {
            planner.optionsView.onEnabledChanged(!enabled);
        }
        if (planner.currentPositionButton != null) {
            planner.currentPositionButton.setEnabled(!enabled);
        }
        if (planner.switchDirectionButton != null) {
            planner.switchDirectionButton.setEnabled(!enabled);
        }
        if (planner.deleteStartButton != null) {
            planner.deleteStartButton.setEnabled(!enabled);
        }
        if (planner.startInput != null) {
            planner.startInput.setEnabled(!enabled);
        }
        if (planner.targetInput != null) {
            planner.targetInput.setEnabled(!enabled);
        }
    }
}
