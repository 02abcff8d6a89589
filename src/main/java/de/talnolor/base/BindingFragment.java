package de.talnolor.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import de.talnolor.app.AppAccessor;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.livedata.LiveDataBindings;
import de.talnolor.utils.livedata.ResourceText;

/**
 * {@link androidx.fragment.app.Fragment} containing live data and class extension functions.
 */
public class BindingFragment extends BaseFragment {
    /**
     * Create a fragment
     */
    public BindingFragment() {
    }

    /**
     * Create a fragment
     *
     * @param talnolor the app context
     */
    @Deprecated
    public BindingFragment(AppAccessor talnolor) {
        super(talnolor);
    }

    /**
     * Binds the <code>viewVisibility</code> to the view.
     *
     * @param view           the view to perform the binding on
     * @param viewVisibility the visibility state to bind
     */
    protected final void bindVisibility(View view, LiveData<Boolean> viewVisibility) {
        // Every binding skips a null view, so callers may pass views from layouts that lack them.
        if (view != null) {
            // This bindVisibility calls bindInvisible, so the method name and the binding it uses
            // differ; check the binding before relying on the name.
            LiveDataBindings.bindInvisible(this, view, viewVisibility);
        }
    }

    /**
     * Binds the <code>isVisible</code> to the view.
     *
     * @param view      the view to perform the binding on
     * @param isVisible the state to bind
     */
    protected final void bindGone(View view, LiveData<Boolean> isVisible) {
        if (view != null) {
            LiveDataBindings.bindGone(this, view, isVisible);
        }
    }

    /**
     * Binds the <code>text</code> to the view.
     *
     * @param view the view to perform the binding on
     * @param text the text to bind
     */
    protected final <T extends CharSequence> void bindText(TextView view, LiveData<T> text) {
        if (view != null) {
            LiveDataBindings.bindText(this, view, text);
        }
    }

    /**
     * Binds the <code>text</code> to the view.
     *
     * @param view the view to perform the binding on
     * @param text the resource text to bind
     */
    protected final void bindTextStyle(TextView view, LiveData<ResourceText> text) {
        if (view != null) {
            LiveDataBindings.bindResourceText(this, view, text);
        }
    }

    /**
     * Binds the <code>text</code> to the editText.
     *
     * @param view the view to perform the binding on
     * @param text the text to bind
     */
    protected final void bindEditText(ErasableEditText view, androidx.lifecycle.MutableLiveData<String> text) {
        // The parameter is typed androidx.lifecycle.x, so the text source is a different type from
        // the LiveData used by the other bindings.
        if (view != null) {
            LiveDataBindings.bindEditText(this, view, text);
        }
    }

    /**
     * Binds the enabled state to the view.
     *
     * @param view      the view to perform the binding on
     * @param isEnabled the enabled state to bind
     */
    protected final void bindEnabled(View view, LiveData<Boolean> isEnabled) {
        if (view != null) {
            LiveDataBindings.bindEnabled(this, view, isEnabled);
        }
    }

    /**
     * Binds the drawable to the image view.
     *
     * @param view     the view to perform the binding on
     * @param drawable the drawable to bind
     */
    protected final void bindImage(ImageView view, LiveData<Drawable> drawable) {
        if (view != null) {
            LiveDataBindings.bindDrawable(this, view, drawable);
        }
    }

    /**
     * Binds the content description to the view.
     *
     * @param view               the view to perform the binding on
     * @param contentDescription the content description to bind
     */
    protected final void bindContentDescription(View view, LiveData<String> contentDescription) {
        if (view != null) {
            LiveDataBindings.bindContentDescription(this, view, contentDescription);
        }
    }
}
