/*
 * Passes the available product bitmask to the fragment's options overlay together with the current
 * filter mask, and shows its product filter only for a nonzero mask; null counts as zero.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

class ProductFilterObserver implements Observer
{
    final StationTableFragment fragment;

    ProductFilterObserver(StationTableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object i)
    {
        updateProductFilter((Integer) i);
    }

    public void updateProductFilter(Integer i)
    {
        int products = i != null ? i : 0;
        fragment.optionsOverlay.setProductFilterVisibilty(products > 0);
        fragment.optionsOverlay.setAvailableProducts(products, fragment.viewModel.getProductFilter().getMask());
    }
}
