/*
 * Forwards each tapped avatar to the shared view model, which updates the selection and
 * hasChanges; nothing is stored until the edit screen saves.
 */
package de.talnolor.planner.kidsapp.avatar;

class AvatarSelectListener implements AvatarAdapter.OnAvatarSelectedListener {

    final AvatarSelectFragment fragment;

    AvatarSelectListener(AvatarSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarSelected(AvatarItem avatar) {
        fragment.viewModel.selectAvatar(avatar);
    }
}
