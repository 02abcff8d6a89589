/*
 * One-shot global layout listener: on the first layout pass it unregisters itself from the root
 * view's observer and retries scrollToSelected, which recomputes the target index.
 */
package de.talnolor.ui.dialog;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScrollToRunnable scrollRunnable;

    ScrollOnLayoutListener(ScrollToRunnable scrollRunnable) {
        this.scrollRunnable = scrollRunnable;
    }

    @Override
    public void onGlobalLayout() {
        scrollRunnable.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scrollRunnable.fragment.scrollToSelected();
    }
}
