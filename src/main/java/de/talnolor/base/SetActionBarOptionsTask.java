/*
 * Posted to the main looper by BaseFragment to apply its action bar display options on resume and
 * to reset them to 0 in onDestroy.
 */
package de.talnolor.base;

import androidx.appcompat.app.ActionBar;

class SetActionBarOptionsTask implements Runnable {
    final BaseFragment owner;
    private final int optionsFlag;

    SetActionBarOptionsTask(BaseFragment owner, int optionsFlag) {
        this.owner = owner;
        this.optionsFlag = optionsFlag;
    }

    @Override
    public void run() {
        ActionBar actionBar = owner.talnolorContext.getActivity().getSupportActionBar();
        // Options change only when the navigator's stack for the previous tag holds more than one
        // entry; talnolorContext must be set, or this throws.
        if (actionBar != null && owner.talnolorContext.getNavigator().getStack(owner.talnolorContext.getNavigator().getPreviousTag()).size() > 1) {
            actionBar.setDisplayOptions(optionsFlag);
        }
    }
}
