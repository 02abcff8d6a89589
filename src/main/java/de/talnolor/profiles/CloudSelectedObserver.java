/*
 * Republishes the repository's combined selection whenever the cloud store's selection changes,
 * ignoring the received value because getActiveProfile already prefers the cloud choice.
 */
package de.talnolor.profiles;

import androidx.lifecycle.Observer;

class CloudSelectedObserver implements Observer {
    final ProfileRepository owner;

    CloudSelectedObserver(ProfileRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        onLocalSelected((RequestProfile) o);
    }

    public void onLocalSelected(RequestProfile localSelected) {
        owner.selectedData.setValue(owner.getActiveProfile());
    }
}
