/*
 * Drawer action for the "connection" navigation stack, with a fixed icon, title and priority 20.
 * It also asks to be shown as an action whenever there is room.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.android.R;

public final class ShowTripPlannerMenuAction extends ShowStackMenuAction {


    public ShowTripPlannerMenuAction(ViewNavigationProvider viewNavigationProvider) {
        super(viewNavigationProvider);
    }

    @Override
    protected String getStackTag() {
        return "connection";
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_planner;
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public boolean getShowAsActionIfRoom() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return de.talnolor.common.R.string.haf_nav_title_planner;
    }

}
