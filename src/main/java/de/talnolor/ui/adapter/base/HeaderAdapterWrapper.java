package de.talnolor.ui.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HeaderWrapperAdapter under the name the navigation drawer uses.
 */
public class HeaderAdapterWrapper<VH extends RecyclerView.ViewHolder> extends HeaderWrapperAdapter<VH> {
    /**
     * Adds no behaviour; everything comes from HeaderWrapperAdapter.
     */
    public HeaderAdapterWrapper(RecyclerView.Adapter<VH> wrapped) {
        super(wrapped);
    }
}
