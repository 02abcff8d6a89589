/*
 * Maps the selected avatar to its icon for a LiveData transformation, turning a null avatar into a
 * null drawable so the edit screen shows no image.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.drawable.Drawable;

import androidx.arch.core.util.Function;

class AvatarDrawableMapper implements Function<AvatarItem, Drawable> {

    final AvatarEditViewModel viewModel;

    AvatarDrawableMapper(AvatarEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Drawable apply(AvatarItem input) {
        return toDrawable(input);
    }

    public Drawable toDrawable(AvatarItem avatarItem) {
        return avatarItem != null ? avatarItem.getIcon() : null;
    }
}
