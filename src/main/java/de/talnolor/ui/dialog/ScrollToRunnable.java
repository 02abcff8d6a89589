/*
 * Scrolls the stop list to a stop index once the RecyclerView has children; if stops exist but
 * nothing is laid out yet, it waits via ScrollOnLayoutListener.
 */
package de.talnolor.ui.dialog;

class ScrollToRunnable implements Runnable {

    final JourneyDetailsFragment fragment;
    final int position;

    ScrollToRunnable(JourneyDetailsFragment listener, int position) {
        this.fragment = listener;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.adapter.getStopCount() > 0 && fragment.recyclerView.getChildCount() == 0) {
            // we do not have a layout yet, wait for that.
            fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
            return;
        }
        // The stop index is shifted by the adapter's section offset to get its adapter position.
        fragment.recyclerView.getLayoutManager().scrollToPosition(position + fragment.adapter.getSectionOffset(6));
    }
}
