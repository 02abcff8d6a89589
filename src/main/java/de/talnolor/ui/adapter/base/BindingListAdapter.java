package de.talnolor.ui.adapter.base;

/**
 * One layout for all rows; each row's model is asked from getItemViewModel when it is bound.
 */
public abstract class BindingListAdapter extends SingleLayoutBindingAdapter {
    public BindingListAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Final, so row models come only from getItemViewModel.
     */
    @Override
    protected final Object getItem(int position) {
        return getItemViewModel(position);
    }

    protected abstract Object getItemViewModel(int position);
}
