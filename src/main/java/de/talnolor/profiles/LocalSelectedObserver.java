/*
 * Republishes the repository's combined selection whenever the local store's selection changes;
 * the received value is ignored, so a local choice shows only while no cloud profile is selected.
 */
package de.talnolor.profiles;

import androidx.lifecycle.Observer;

class LocalSelectedObserver implements Observer {
    final ProfileRepository owner;

    LocalSelectedObserver(ProfileRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        onCloudSelected((RequestProfile) o);
    }

    public void onCloudSelected(RequestProfile cloudSelected) {
        owner.selectedData.setValue(owner.getActiveProfile());
    }
}
