/*
 * Drawer action for the "my_train" navigation stack, with a fixed icon, title and priority 20; the
 * navigation call itself is made by ShowStackMenuAction.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.android.R;

public final class ShowMyTrainMenuAction extends ShowStackMenuAction {

    public ShowMyTrainMenuAction(ViewNavigationProvider viewNavigationProvider) {
        super(viewNavigationProvider);
    }

    @Override
    protected String getStackTag() {
        return "my_train";
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_mytrain;
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public int getTitleResId() {
        return de.talnolor.common.R.string.haf_nav_title_mytrain;
    }

}
