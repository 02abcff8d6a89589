/*
 * Abstract base for fragments without a view: getContentView is fixed to null, so
 * BaseFragment.onCreateView returns null as well.
 */
package de.talnolor.base;

import android.view.View;

import de.talnolor.app.AppAccessor;

/**
 * Fragment without UI.
 */
public abstract class NoViewFragment extends BaseFragment {
    /**
     * Throws IllegalArgumentException on a null context.
     */
    public NoViewFragment(AppAccessor talnolor) {
        super(talnolor);
    }

    /**
     * @return always null
     */
    @Override
    public final View getContentView() {
        return null;
    }
}
