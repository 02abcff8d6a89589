/*
 * Runnable that completes a swipe by notifying the swipe listener and then clearing the layout's
 * settling flag.
 */
package de.talnolor.ui.view;

class SwipeFinishRunnable implements Runnable {

    final HorizontalSwipeLayout swipeLayout;

    SwipeFinishRunnable(HorizontalSwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public void run() {
        if (swipeLayout.swipeListener != null) {
            swipeLayout.swipeListener.onSwiped(swipeLayout);
        }

        // Cleared even without a listener, and only after onSwiped returns.
        swipeLayout.settling.set(false);
    }
}
