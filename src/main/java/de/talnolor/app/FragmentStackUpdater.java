/*
 * Hands the app's map screen to screens on a stack. A pending screen, if any, gets the map screen
 * first. Then the top of the stack is asked to handle it, and if it accepts it becomes the new
 * pending screen.
 */
package de.talnolor.app;

import de.talnolor.base.BaseFragment;

import java.util.Stack;

class FragmentStackUpdater implements Runnable {
    final TalnolorBaseApp app;
    final Stack stack;

    FragmentStackUpdater(TalnolorBaseApp app, Stack stack) {
        this.app = app;
        this.stack = stack;
    }

    @Override
    public void run() {
        if (stack == null) {
            // no stack created yet
            return;
        }
        if (app.pendingScreen != null) {
            app.pendingScreen.setMapScreen(app.mapScreen);
        }
        // offset is size minus one, so the loop checks only the topmost entry; an empty stack
        // gives offset 0 and start -1, so nothing runs.
        int offset = Math.max(0, stack.size() - 1);
        for (int i = stack.size() - 1; i >= offset; i--) {
            BaseFragment screen = (BaseFragment) stack.get(i);
            if (screen.handleMapScreen(app.mapScreen)) {
                app.pendingScreen = screen;
                break;
            }
        }
    }
}
