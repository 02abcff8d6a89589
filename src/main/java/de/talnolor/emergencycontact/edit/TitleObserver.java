package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

import de.talnolor.utils.livedata.TitleData;

/**
 * Sets the title of the emergency edit fragment whenever the view model's title changes.
 */

class TitleObserver implements Observer<TitleData> {
	/**
	 * Holds the fragment to update when the title changes.
	 */
	final EmergencyContactEditFragment fragment;

	TitleObserver(EmergencyContactEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged(TitleData title) {
		// A null title is skipped so the current title stays.
		if (title != null) {
			fragment.setTitleRes(title.text);
		}
	}
}
