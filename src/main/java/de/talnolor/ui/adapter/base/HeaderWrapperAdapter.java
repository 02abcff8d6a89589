/*
 * Wraps another RecyclerView adapter and shows a list of header views before its items. Positions
 * below headers.size() are headers with their own view type. Every later position is shifted down
 * by the header count and delegated to the wrapped adapter for type, creation and binding. A
 * forwarding observer on the wrapped adapter shifts its change notifications up by the same count,
 * so outside observers see positions in the combined list.
 */
package de.talnolor.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderWrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<VH> wrapped;
    private final List<View> headers = new ArrayList<>(1);
    private final ForwardingDataObserver dataObserver = new ForwardingDataObserver();

    public HeaderWrapperAdapter(RecyclerView.Adapter<VH> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Every registration also hooks the forwarding observer onto the wrapped adapter, so the
        // wrapped adapter's changes reach this adapter's observers.
        wrapped.registerAdapterDataObserver(dataObserver);
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrapped.unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Sends no change notification, yet the header count feeds every position shift and
     * getItemCount.
     */
    public final void addHeader(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int wrappedPosition = toWrappedPosition(position);
        // Example with two headers: position 1 maps to -1 and gets the header type 4323, while
        // position 3 maps to wrapped position 1.
        return wrappedPosition < 0 ? 4323 : wrapped.getItemViewType(wrappedPosition);
    }

    private int toWrappedPosition(int position) {
        return position - headers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header row gets an empty container; the header view itself is placed in it at bind
        // time.
        if (viewType == 4323)
            return new HeaderViewHolder(createHeaderContainer(parent));
        else
            return wrapped.onCreateViewHolder(parent, viewType);
    }

    private ViewGroup createHeaderContainer(ViewGroup parent) {
        ViewGroup frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders sit at positions below headers.size(), so the position indexes headers
        // directly. The raw cast lets a holder the wrapped adapter created reach its typed
        // onBindViewHolder.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setView(headers.get(position));
        } else {
            ((RecyclerView.Adapter) wrapped).onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount();
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup container;

        public HeaderViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
        }

        public void setView(View view) {
            // Containers are recycled across header positions, so any previous header is cleared
            // first.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            // A View may have only one parent, so it is detached from any earlier container before
            // addView.
            if (view.getParent() instanceof ViewGroup)

            {
                ViewGroup containerLayout = (ViewGroup) view.getParent();
                containerLayout.removeView(view);
            }
            container.addView(view);
        }
    }

    private class ForwardingDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(toOuterPosition(start), count);
        }

        /**
         * With one header, inner position 0 becomes outer position 1.
         */
        private int toOuterPosition(int innerPos) {
            return innerPos + headers.size();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(toOuterPosition(positionStart), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(toOuterPosition(start), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(toOuterPosition(start), count);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // moves are not forwarded individually, everything is refreshed
            notifyDataSetChanged();
        }
    }
}
