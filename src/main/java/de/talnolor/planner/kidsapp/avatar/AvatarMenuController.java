/*
 * Connects the avatar screens to navigation and image sources around one shared
 * AvatarEditViewModel. It opens the edit screen, shows the bottom-sheet menu whose choices lead to
 * the avatar grid, the camera or the gallery, and saves the selection before going back. Camera
 * and gallery results come back through the same menu listener and become unnamed AvatarItems
 * selected in the view model.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.menu.TalnolorBottomSheetMenu;
import de.talnolor.base.BaseFragment;
import de.talnolor.utils.ImageCaptureCallback;
import de.talnolor.utils.PhotoCameraLauncher;
import de.talnolor.utils.PhotoShooter;

public class AvatarMenuController {

    private final AppAccessor host;
    private final AvatarEditViewModel viewModel;

    public AvatarMenuController(AppAccessor host, AvatarEditViewModel viewModel) {
        this.host = host;
        this.viewModel = viewModel;
    }

    public void openEditScreen(BaseFragment parentScreen) {
        host.getNavigator().replaceAt(new AvatarEditFragment(parentScreen, viewModel, this),
                parentScreen, 7);
    }

    public void showEditMenu(FragmentManager fragmentManager, BaseFragment view) {
        TalnolorBottomSheetMenu menu = new TalnolorBottomSheetMenu(R.menu.haf_kidsapp_edit_avatar_image_menu,
                new AvatarMenuListener(view));
        menu.show(fragmentManager, "editAvatarIconMenu");
    }

    public void confirmSelection(BaseFragment parentScreen) {
        viewModel.saveAvatar();
        // Saving runs before navigation so the store already holds the avatar when the parent
        // screen appears.
        host.getNavigator().replaceAt(parentScreen, null, 9);
    }

    private void onImageReady(Bitmap bitmap) {
        // A null bitmap is ignored; a photo item gets a generated name, so selecting it marks a
        // change against the saved avatar.
        if (bitmap != null) {
            viewModel.selectAvatar(new AvatarItem(new BitmapDrawable(host.getContext().getResources(), bitmap)));
        }
    }
    
    /**
     * One object handles both the menu choice and the camera or gallery result, passing images on
     * to onImageReady in the outer class.
     */
    private class AvatarMenuListener implements NavigationView.OnNavigationItemSelectedListener, ImageCaptureCallback {

        private final BaseFragment screen;

        public AvatarMenuListener(BaseFragment view) {
            this.screen = view;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == de.talnolor.common.R.id.kidsapp_action_choose_avatar) {
                openAvatarChooser();
            } else if (id == de.talnolor.common.R.id.kidsapp_action_camera) {
                openCamera();
            } else if (id == de.talnolor.common.R.id.kidsapp_action_gallery) {
                openGallery();
            }
            // Returns true for every item, including ids it does not handle.
            return true;
        }

        private void openAvatarChooser() {
            // The edit screen becomes the grid's parent, so confirming or going back from the grid
            // returns there.
            host.getNavigator().replaceAt(new AvatarSelectFragment(screen, viewModel), screen, 7);
        }

        protected void openCamera() {
            Drawable icon = ContextCompat.getDrawable(host.getContext(), R.drawable.haf_emoji_mask);
            new PhotoShooter(host.getContext(), host.getPermissionRequestHost(),
                    host.getActivityResultHost(), this, icon).startCapture();
        }

        protected void openGallery() {
            new PhotoCameraLauncher(host.getActivity(), host.getActivityResultHost(), host.getNavigator(), this)
                    .setOverlayResource(R.drawable.haf_emoji_mask)
                    .launch();
        }

        @Override
        public void onImageReady(Bitmap image) {
            AvatarMenuController.this.onImageReady(image);
        }

        @Override
        public void onFailed() {
            // On failure the user sees a toast and the current selection is left unchanged.
            Toast.makeText(host.getContext(), de.talnolor.common.R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG).show();
            Log.e("KidsAppAvatar", "cant take photo");
        }
    }
}
