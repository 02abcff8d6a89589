/*
 * Forwards a row click to the adapter's SelectionListener, using the item of the view model
 * currently bound to the clicked LocationView.
 */
package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.ListItemViewModel;

class LocationClickListener implements View.OnClickListener
{
    final LocationAdapter adapter;
    final LocationView view;

    LocationClickListener(LocationAdapter adapter, LocationView view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View view)
    {
        // The adapter's listener is read at click time, so a listener set after the row was
        // created still receives the click.
        if (adapter.listener != null)
        {
            ListItemViewModel model = this.view.getViewModel();
            // A row that has not been bound yet has no model, and clicking it is ignored.
            if (model != null)
            {
                adapter.listener.onLocationClick(model.getItem());
            }
        }
    }
}
