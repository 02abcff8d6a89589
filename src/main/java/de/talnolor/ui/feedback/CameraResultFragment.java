/*
 * Headless fragment that receives the camera's result. PhotoButtonClickListener adds it and starts
 * the capture intent through it; when the result arrives, it logs the request and result codes and
 * removes itself.
 */
package de.talnolor.ui.feedback;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class CameraResultFragment extends Fragment {

    final PhotoButtonClickListener parentListener;
    final FragmentManager fragmentManager;

    CameraResultFragment(PhotoButtonClickListener myParent, FragmentManager myManager) {
        parentListener = myParent;
        fragmentManager = myManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Camera onActivityResult", "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Removing itself here means each photo request leaves no fragment behind, since every
        // click adds a new one.
        fragmentManager.beginTransaction().remove(this).commit();
    }
}
