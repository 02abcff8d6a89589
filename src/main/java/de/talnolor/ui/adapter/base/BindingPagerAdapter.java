/*
 * Supplies ViewPager pages from data-binding layouts. instantiateItem inflates getLayoutId's
 * layout into the container, binds getItem's object and returns the root view as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package de.talnolor.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

public abstract class BindingPagerAdapter extends PagerAdapter {
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attach set to true, so the page is already in the container when it is
        // returned.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), getLayoutId(position), container, true);
        binding.setVariable(13, getItem(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract int getLayoutId(int position);

    protected abstract Object getItem(int position);
}
