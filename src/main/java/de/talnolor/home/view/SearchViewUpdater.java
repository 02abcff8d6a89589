/*
 * Runnable that refreshes the buttons in the input row. The voice button shows only when speech is
 * available and the input is empty. Otherwise the clear button takes its place and is enabled only
 * while there is text.
 */
package de.talnolor.home.view;

import android.view.View;
import android.widget.ImageButton;

import de.talnolor.utils.ViewHelper;

class SearchViewUpdater implements Runnable {
    final HomeModuleOneFieldSearchView searchView;

    SearchViewUpdater(HomeModuleOneFieldSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        if (this.searchView.inputView != null) {
            ViewHelper.setVisibleOrGone(this.searchView.voiceButton, this.searchView.isSpeechAvailable() && this.searchView.inputView.getText().length() == 0);
        }
        if (this.searchView.clearButton != null) {
            // The clear button shows whenever there is no voice button or it is not visible. For
            // example, with text "abc" the voice button is gone, so clear shows and is enabled.
            if (this.searchView.voiceButton == null || this.searchView.voiceButton.getVisibility() != View.VISIBLE) {
                this.searchView.clearButton.setVisibility(View.VISIBLE);
                ImageButton imageButton = this.searchView.clearButton;
                boolean enabled = true;

                if (this.searchView.inputView.getText().length() <= 0) {
                    enabled = false;
                }

                imageButton.setEnabled(enabled);
            } else {
                this.searchView.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
