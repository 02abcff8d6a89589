/*
 * Runnable that puts the preview map screen into the product line view's container, but only once
 * the view is attached to a window.
 */
package de.talnolor.ui.view;

class ProductLineAttachRunnable implements Runnable {

    final ProductLineView productLineView;

    ProductLineAttachRunnable(ProductLineView productLineView) {
        this.productLineView = productLineView;
    }

    @Override
    public void run() {

        if (!androidx.core.view.ViewCompat.isAttachedToWindow(productLineView)) {
            // not ready yet: mark the preview map as pending
            productLineView.pendingPreviewMap.set(true);
            return;
        }

        androidx.fragment.app.FragmentManager fm = productLineView.talnolorApp.getActivity().getSupportFragmentManager();
        // commitAllowingStateLoss lets the replace go through even after state is saved, and
        // executePendingTransactions runs it immediately so the map is in place when run returns.
        fm.beginTransaction().disallowAddToBackStack().replace(productLineView.walkPreviewMapId, productLineView.previewMapScreen).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
