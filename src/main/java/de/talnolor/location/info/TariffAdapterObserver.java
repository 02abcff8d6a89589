/*
 * Puts each tariff list adapter posted by TariffViewModel into the fragment's tariff RecyclerView,
 * for as long as the fragment's lifecycle is active.
 */
package de.talnolor.location.info;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.tariff.TariffListAdapter;

class TariffAdapterObserver implements Observer {
    final LocationInfoFragment fragment;
    final RecyclerView recyclerView;

    TariffAdapterObserver(LocationInfoFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    public void onChanged(@Nullable Object value) {
        this.setTariffAdapter((TariffListAdapter) value);
    }

    /**
     * A null adapter is passed to setAdapter as well, which leaves the list without an adapter.
     */
    public void setTariffAdapter(TariffListAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
