/*
 * Applies the fragment's loading flag to the adapter and shows or hides the progress view. It
 * reads isLoading when it runs, not when it was posted.
 */
package de.talnolor.ui.dialog;

import de.talnolor.utils.ViewHelper;

class LoadingRunnable implements Runnable {

    final LocationSearchFragment fragment;

    LoadingRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.setLoading(!fragment.isLoading);
        ViewHelper.setVisibleOrGone(fragment.progressView, fragment.isLoading);
    }

}
