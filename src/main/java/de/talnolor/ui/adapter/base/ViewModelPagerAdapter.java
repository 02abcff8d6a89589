package de.talnolor.ui.adapter.base;

/**
 * Pages bound through data binding: getItemLayoutRes names each page's layout and createViewModel
 * makes its model.
 */
public abstract class ViewModelPagerAdapter extends BindingPagerAdapter {
    /**
     * Final, so each page's layout comes only from getItemLayoutRes.
     */
    @Override
    protected final int getLayoutId(int position) {
        return getItemLayoutRes(position);
    }

    /**
     * Final, so page models come only from createViewModel.
     */
    @Override
    protected final Object getItem(int position) {
        return createViewModel(position);
    }

    protected abstract int getItemLayoutRes(int position);

    protected abstract Object createViewModel(int position);
}
