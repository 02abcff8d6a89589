/*
 * Runnable that removes the preview map fragment from the activity, skipping removal when there is
 * no screen, the activity is finishing or destroyed, or fragment state is already saved.
 */
package de.talnolor.ui.view;

import android.view.View;

class ProductLineDetachRunnable implements Runnable {

    final ProductLineView productLineView;

    ProductLineDetachRunnable(ProductLineView productLineView) {
        this.productLineView = productLineView;
    }

    @Override
    public void run() {
        if (productLineView.previewMapScreen == null) {
            return;
        }

        if (productLineView.talnolorApp.getActivity().isFinishing() || productLineView.talnolorApp.getActivity()
                .isDestroyed()) {
            return;
        }

        // The click listener is cleared before the state check, so the screen stops calling back
        // even when removal is skipped.
        productLineView.previewMapScreen.setClickListener((View.OnClickListener) null);
        androidx.fragment.app.FragmentManager fm = productLineView.talnolorApp.getActivity().getSupportFragmentManager();
        // commit() would throw once state is saved, so the removal is dropped instead.
        if (fm.isStateSaved()) {
            return;
        }
        fm.beginTransaction().disallowAddToBackStack().remove(productLineView.previewMapScreen).commit();
    }
}
