/*
 * Toggles the product filter bar from a Boolean LiveData value, and in some layouts the content
 * view as well; null hides them.
 */
package de.talnolor.location;

import android.view.View;

import androidx.lifecycle.Observer;

import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewHelper;

class FilterVisibilityObserver implements Observer
{
    final StationTableFragment fragment;
    final ProductFilterBar filterBar;
    final View contentView;

    FilterVisibilityObserver(StationTableFragment fragment, ProductFilterBar filterBar,
                             View contentView)
    {
        this.fragment = fragment;
        this.filterBar = filterBar;
        this.contentView = contentView;
    }

    @Override
    public void onChanged(Object o)
    {
        updateFilterVisibility((Boolean) o);
    }

    public void updateFilterVisibility(Boolean visible)
    {
        boolean enabled = visible != null ? visible : false;
        ViewHelper.setVisibleOrGone(filterBar, enabled);
        // The content view follows the same visibility only when there is a single tab or the
        // fragment is not embedded; otherwise its visibility is left unchanged.
        if (fragment.tabs.size() == 1 || !fragment.isEmbedded())
        {
            ViewHelper.setVisibleOrGone(contentView, enabled);
        }
    }
}
