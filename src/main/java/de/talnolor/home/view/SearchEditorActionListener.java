/*
 * Editor action listener that turns the soft keyboard's search action or a hardware search key
 * into a search, but only while the view has instant search enabled.
 */
package de.talnolor.home.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HomeModuleOneFieldSearchView searchView;

    SearchEditorActionListener(HomeModuleOneFieldSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // keyEvent may be null, so it is checked before its key code is read. Returning true marks
        // the action as consumed.
        if (this.searchView.instantSearch && (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
            this.searchView.triggerSearch();
            this.searchView.startSearch();
            return true;
        }
        return false;
    }
}
