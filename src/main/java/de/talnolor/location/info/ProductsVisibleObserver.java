/*
 * Forwards the view model's tariffVisible flag to the line adapter's loading state.
 */
package de.talnolor.location.info;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ProductsVisibleObserver implements Observer {
    final LocationInfoFragment fragment;

    ProductsVisibleObserver(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(@Nullable Object value) {
        this.updateProductsVisible((Boolean) value);
    }

    /**
     * A null value counts as false, so the adapter always receives a plain boolean.
     */
    public void updateProductsVisible(Boolean _productsVisible) {
        boolean productsVisible = (_productsVisible != null) && _productsVisible.booleanValue();
        fragment.locationInfoAdapter.setLoading(productsVisible);
    }
}
