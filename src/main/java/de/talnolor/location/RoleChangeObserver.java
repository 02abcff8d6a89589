/*
 * Rebuilds the activity's options menu each time the board mode changes, so the menu can follow
 * the current tab; the mode value itself is not read.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

class RoleChangeObserver implements Observer {
    final StationTableFragment fragment;

    RoleChangeObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        onRoleChanged((BoardMode) o);
    }

    public void onRoleChanged(BoardMode mode) {
        fragment.getActivity().invalidateOptionsMenu();
    }
}
