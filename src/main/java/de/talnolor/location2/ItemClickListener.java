/*
 * Forwards a click on a suggestion row to the adapter's click listener, passing the row's place
 * and the position captured when the row was bound.
 */
package de.talnolor.location2;

import android.view.View;

import de.talnolor.data.Place;
import de.talnolor.ui.viewmodel.GenericItemViewModel;

class ItemClickListener implements View.OnClickListener {
    final LocationAdapter.LocationViewHolder holder;
    final GenericItemViewModel viewModel;
    final int position;

    ItemClickListener(LocationAdapter.LocationViewHolder holder, GenericItemViewModel viewModel, int position) {
        this.holder = holder;
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Place l = viewModel.getItem();
        // Nothing happens when no listener has been set or the view model holds no place.
        if (holder.getAdapter().clickListener != null && l != null) {
            holder.getAdapter().clickListener.onItemClick(l, position);
        }
    }
}
