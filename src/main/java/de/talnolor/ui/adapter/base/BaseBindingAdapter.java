package de.talnolor.ui.adapter.base;

/**
 * One layout for all rows; each row's model is made by createItemModel when it is bound.
 */
public abstract class BaseBindingAdapter extends SingleLayoutBindingAdapter {
    public BaseBindingAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Final, so row models come only from createItemModel.
     */
    @Override
    protected final Object getItem(int position) {
        return createItemModel(position);
    }

    protected abstract Object createItemModel(int position);
}
