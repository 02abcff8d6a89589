/*
 * Calls showContent on the held ExpandView each time it runs.
 */
package de.talnolor.ui.view;

class ExpandViewRunnable implements Runnable {

    final ExpandView view;

    ExpandViewRunnable(ExpandView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showContent();
    }
}
