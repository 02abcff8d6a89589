/*
 * Pushes the selected product bitmask from a LiveData into the product filter bar given at
 * construction; a null value is passed on as 0.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.ui.view.ProductFilterBar;

class SelectedFilterObserver implements Observer
{
    final StationTableFragment fragment;
    final ProductFilterBar filterBar;

    SelectedFilterObserver(StationTableFragment fragment, ProductFilterBar filterBar)
    {
        this.fragment = fragment;
        this.filterBar = filterBar;
    }

    @Override
    public void onChanged(Object i)
    {
        updateSelectedFilter((Integer) i);
    }

    public void updateSelectedFilter(Integer i)
    {
        int selected = i != null ? i : 0;
        filterBar.setSelectedProducts(selected);
    }
}
