/*
 * Collects the categories of all legs in a route result into one bitmask and adds it to the view
 * model's product filter flags.
 */
package de.talnolor.location;

import de.talnolor.data.Result;
import de.talnolor.data.Route;

class ProductMaskObserver implements androidx.lifecycle.Observer
{
    final StationTableFragment fragment;

    ProductMaskObserver(StationTableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o)
    {
        updateProductMask((Result<Route>) o);
    }

    public void updateProductMask(Result<Route> result)
    {
        Route data = result != null ? result.data : null;
        int mask = 0;
        if (data != null)
        {
            for (int i = 0; i < data.getCount(); i++)
            {
                int filter = data.getLeg(i).getCategory();
                // Bitwise OR, so categories 1 and 4 give 5; an empty or null result adds 0.
                mask |= filter;
            }
        }
        fragment.viewModel.getProductFilter().addFlags(mask);
    }
}
