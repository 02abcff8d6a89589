/*
 * Recomputes the voice and clear buttons of the search input from the field's current text. The
 * voice button shows only while speech input is available and the field is empty. The clear button
 * is hidden whenever the voice button is visible; otherwise it is shown and is enabled only when
 * there is text.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.utils.ViewHelper;

class ClearButtonUpdater implements Runnable {

    final LocationSearchFragment fragment;

    ClearButtonUpdater(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.inputField != null) {
            ViewHelper.setVisibleOrGone(
                    fragment.voiceButton,
                    fragment.isSpeechAvailable() && fragment.inputField.getText().length() == 0
            );
        }

        if (fragment.clearButton != null) {
            // A missing voice button counts as not visible, so the clear button is then shown.
            if (fragment.voiceButton != null && fragment.voiceButton.getVisibility() == View.VISIBLE) {
                fragment.clearButton.setVisibility(View.GONE);
            } else {
                fragment.clearButton.setVisibility(View.VISIBLE);
                fragment.clearButton.setEnabled(
                        fragment.inputField.getText().length() > 0);
            }
        }
    }

}
