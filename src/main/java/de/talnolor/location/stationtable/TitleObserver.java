/*
 * Passes each observed title string straight to the fragment's setTitle.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

class TitleObserver implements Observer<String> {

    final StationTableFragment owner;

    TitleObserver(StationTableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String value) {
        updateTitle(value);
    }

    public void updateTitle(String title) {
        owner.setTitle(title);
    }

}
