package de.talnolor.ui.adapter.base;

/**
 * Data Binding RecyclerView Adapter base class for those who want to work only with one layout for all items.
 */
public abstract class SingleLayoutBindingAdapter extends BaseDataBindingAdapter {

    /**
     * Every position returns this id, so all rows share one view type and one holder pool.
     */
    private final int layoutId;

    public SingleLayoutBindingAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected int getItemLayout(int position) {
        return layoutId;
    }
}
