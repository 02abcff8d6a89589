/*
 * Writes the view model's title into the option description, or hides that view, through
 * ViewHelper.setTextOrHide.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

import de.talnolor.utils.ViewHelper;

class TitleObserver implements Observer {
    final NewProfileScreen screen;

    TitleObserver(NewProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(Object o) {
        // The raw Observer delivers an Object, so the value is cast to CharSequence.
        setTitle((CharSequence)o);
    }
    public void setTitle(CharSequence newTitle) {
        ViewHelper.setTextOrHide(screen.optionDescription, newTitle);
    }
}
