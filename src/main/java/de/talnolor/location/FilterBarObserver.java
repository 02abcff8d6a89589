/*
 * Shows the product filter bar only when the observed product bitmask is nonzero, and passes that
 * mask together with the current filter mask to the bar.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewHelper;

class FilterBarObserver implements Observer
{
    final StationTableFragment fragment;
    final ProductFilterBar filterBar;

    FilterBarObserver(StationTableFragment fragment, ProductFilterBar filterBar)
    {
        this.fragment = fragment;
        this.filterBar = filterBar;
    }

    @Override
    public void onChanged(Object i)
    {
        updateFilterBar((Integer) i);
    }

    public void updateFilterBar(Integer i)
    {
        // Null counts as no products, which hides the bar.
        int products = i != null ? i : 0;
        ViewHelper.setVisibleOrGone(filterBar, products > 0);
        filterBar.setAvailableProducts(products, fragment.viewModel.getProductFilter().getMask());
    }
}
