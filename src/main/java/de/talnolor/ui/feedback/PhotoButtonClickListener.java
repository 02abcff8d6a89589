package de.talnolor.ui.feedback;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts the camera for a feedback photo through a temporary CameraResultFragment, so the capture
 * result is delivered to that fragment.
 */
class PhotoButtonClickListener implements View.OnClickListener {

    final FeedbackConnectionScreen screen;
    final View view;

    PhotoButtonClickListener(FeedbackConnectionScreen myScreen, View myView) {
        screen = myScreen;
        view = myView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context must be a FragmentActivity, or this cast throws.
        final FragmentManager fragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
        final Fragment fragment = new CameraResultFragment(this, fragmentManager);
        fragmentManager.beginTransaction()
                .add(fragment, "CAMERA_REQUEST_TAG")
                .commit();
        // Runs the add immediately, because calling startActivityForResult on a fragment not yet
        // attached to its host throws.
        fragmentManager.executePendingTransactions();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(takePictureIntent, 3231);
    }
}
