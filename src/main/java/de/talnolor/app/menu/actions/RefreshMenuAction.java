/*
 * Menu action that runs the supplied callback when triggered, under the given item id, with a
 * fixed refresh icon and title.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.android.R;
import de.talnolor.base.MenuAction;

public final class RefreshMenuAction extends MenuAction {

    private Runnable callback;

    public RefreshMenuAction(int id, Runnable callback) {
        this.itemId = id;
        // The callback is run as is in execute, so a null callback fails there.
        this.callback = callback;
    }

    @Override
    protected void execute() {
        callback.run();
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_refresh;
    }

    @Override
    public int getTitleResId() {
        return de.talnolor.common.R.string.haf_refresh;
    }

}
