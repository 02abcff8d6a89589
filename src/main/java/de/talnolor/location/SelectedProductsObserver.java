/*
 * Applies the selected product bitmask to the options overlay, marks the options active for any
 * nonzero mask, and invalidates the activity's options menu so that it is rebuilt; null counts as
 * 0.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

class SelectedProductsObserver implements Observer
{
    final StationTableFragment fragment;

    SelectedProductsObserver(StationTableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object i)
    {
        updateSelectedProducts((Integer) i);
    }

    public void updateSelectedProducts(Integer i)
    {
        int selected = i != null ? i : 0;
        fragment.optionsOverlay.setSelectedProducts(selected);
        fragment.setOptionsActive(selected != 0);
        fragment.getActivity().invalidateOptionsMenu();
    }
}
