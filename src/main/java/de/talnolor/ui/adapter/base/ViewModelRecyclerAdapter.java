package de.talnolor.ui.adapter.base;

/**
 * One layout for all rows; each row's view model is made by createViewModel when it is bound.
 */
public abstract class ViewModelRecyclerAdapter extends SingleLayoutBindingAdapter {
    public ViewModelRecyclerAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Final, so row models come only from createViewModel.
     */
    @Override
    protected final Object getItem(int position) {
        return createViewModel(position);
    }

    protected abstract Object createViewModel(int position);
}
