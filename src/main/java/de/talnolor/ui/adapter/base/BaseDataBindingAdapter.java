/*
 * Drives a RecyclerView from data-binding layouts. Each position's view type is the layout
 * resource id returned by getItemLayout, and onCreateViewHolder inflates that same id.
 * onBindViewHolder then fetches getItem's object and hands it to the holder's binding, along with
 * an optional lifecycle owner.
 */
package de.talnolor.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDataBindingAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createBindingViewHolder.
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    /**
     * Final so the view type is a layout id, because createBindingViewHolder inflates viewType
     * directly.
     */
    @Override
    public final int getItemViewType(int position) {
        return getItemLayout(position);
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent,
                false);
        return new BindingViewHolder(binding);
    }

    public void bindViewHolder(BindingViewHolder holder, int position) {
        Object item = getItem(position);
        // The owner is set again on each bind because holders are recycled; by default it is null.
        holder.binding.setLifecycleOwner(getLifecycleOwner());
        holder.bind(item);
    }

    protected LifecycleOwner getLifecycleOwner() {
        return null;
    }

    protected abstract int getItemLayout(int position);

    protected abstract Object getItem(int position);

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Object data) {
            // sets the item as the layout's data variable
            this.binding.setVariable(13, data);
            // Applies the bound values to the views now rather than on the next frame.
            this.binding.executePendingBindings();
        }
    }
}
