/*
 * Focuses the search input field and opens the soft keyboard for it; the fragment posts it to run
 * 200 ms later.
 */
package de.talnolor.ui.dialog;

import de.talnolor.utils.AppUtils;

class FocusRunnable implements Runnable {

    final LocationSearchFragment fragment;

    FocusRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.inputField.requestFocus();
        AppUtils.showSoftInput(fragment.inputField.getContext(), fragment.inputField);
    }

}
