/*
 * Shows the avatar edit screen for a selection held in a shared AvatarEditViewModel. Tapping the
 * avatar or the edit icon opens the change menu through AvatarMenuController. The save button goes
 * through SaveAvatarClickListener to the controller, which saves and returns to the parent screen.
 * Back reads hasChanges first and asks before throwing pending changes away.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;

public class AvatarEditFragment extends BindingFragment {

    private final AvatarEditViewModel viewModel;
    BaseFragment parentScreen;
    private ImageView avatarIconView;
    private ImageView editIconView;
    private Button saveButton;
    AvatarMenuController menuController;

    public AvatarEditFragment(BaseFragment parentScreen, AvatarEditViewModel viewModel, AvatarMenuController menuController) {
        this.parentScreen = parentScreen;
        this.viewModel = viewModel;
        this.menuController = menuController;
        requestMenuSetup();
        // Back runs navigateBack, which checks for unsaved changes instead of navigating
        // straight away.
        setBackAction(this::navigateBack);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getContext().getString(de.talnolor.common.R.string.haf_kids_avatar_edit_screen_title));
        View view = inflater.inflate(de.talnolor.android.R.layout.haf_screen_avatar_edit, container, false);
        avatarIconView = view.findViewById(de.talnolor.common.R.id.kidsapp_avatar_icon);
        saveButton = view.findViewById(de.talnolor.common.R.id.kidsapp_avatar_save_button);
        editIconView = view.findViewById(de.talnolor.common.R.id.kidsapp_avatar_edit_icon);
        // Binding and listeners run after the lookups because both read the view fields; the save
        // button follows hasChanges, so it can only be pressed while the selection differs from
        // the saved avatar.
        bindViews();
        setListeners();
        return view;
    }

    private void bindViews() {
        bindImage(avatarIconView, viewModel.getAvatarDrawable());
        bindEnabled(saveButton, viewModel.getHasChanges());
    }

    private void setListeners() {
        // Each guard skips a view that findViewById did not find in the layout, so a missing view
        // gets no listener instead of causing a crash.
        if (avatarIconView != null) {
            avatarIconView.setOnClickListener(new ChangeAvatarClickListener());
        }
        if (editIconView != null) {
            editIconView.setOnClickListener(new ChangeAvatarClickListener());
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new SaveAvatarClickListener(this));
        }
    }

    private void navigateBack() {

        Boolean hasChanges = viewModel.getHasChanges().getValue();
        // The value is a nullable Boolean, so null is treated like false and the screen is left at
        // once.
        if (hasChanges != null && hasChanges) {
            new AlertDialog.Builder(getContext())
                    .setMessage(de.talnolor.common.R.string.haf_kids_dialog_warning)
                    .setPositiveButton(de.talnolor.android.R.string.haf_yes, this::onConfirmDiscard)
                    .setNegativeButton(de.talnolor.android.R.string.haf_no, null)
                    .show();

        } else {
            this.getViewNavigator().replaceAt(parentScreen, null, 9);
        }
    }

    private void onConfirmDiscard(DialogInterface di, int i) {
        di.dismiss();
        // Reverting the shared view model before leaving means the next opening of the edit screen
        // starts from the saved avatar again.
        viewModel.discardChanges();
        getViewNavigator().replaceAt(parentScreen, null, 9);
    }

    private class ChangeAvatarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            menuController.showEditMenu(getChildFragmentManager(), AvatarEditFragment.this);
        }
    }
}
