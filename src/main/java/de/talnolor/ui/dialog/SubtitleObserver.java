/*
 * Writes the view model's via text into the not-saved description, or hides that view, through
 * ViewHelper.setTextOrHide.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

import de.talnolor.utils.ViewHelper;

class SubtitleObserver implements Observer {
    final NewProfileScreen screen;

    SubtitleObserver(NewProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(Object o) {
        // The raw Observer delivers an Object, so the value is cast to CharSequence.
        setSubtitle((CharSequence) o);
    }
    public void setSubtitle(CharSequence message) {
        ViewHelper.setTextOrHide(screen.notSavedDescription, message);
    }
}
