/*
 * Observes the saved avatar and casts each change to AvatarItem; its icon becomes the avatar face
 * on the fragment's drag layout, and null values are ignored.
 */
package de.talnolor.planner.request.waehlscheibe;

import androidx.lifecycle.Observer;

import de.talnolor.planner.kidsapp.avatar.AvatarItem;

class DialAvatarObserver implements Observer {
    final DialRequestFragment fragment;

    DialAvatarObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        this.setAvatar((AvatarItem) o);
    }

    public void setAvatar(AvatarItem avatarItem) {
        if (avatarItem != null) {
            fragment.dragLayout.setAvatarFace(avatarItem.getIcon());
        }
    }
}
