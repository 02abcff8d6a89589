/*
 * Pushes each new avatar list from the view model into the select screen's adapter, copying it so
 * the adapter keeps its own list and turning null into an empty grid.
 */
package de.talnolor.planner.kidsapp.avatar;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

class AvatarListObserver implements Observer {

    final AvatarSelectFragment fragment;

    AvatarListObserver(AvatarSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        updateAvatars((List<AvatarItem>) o);
    }

    public void updateAvatars(List<AvatarItem> avatars) {
        fragment.avatarAdapter.setAvatars(avatars != null ? new ArrayList<>(avatars) : new ArrayList<>());
    }
}
