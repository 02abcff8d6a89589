/*
 * Base type for the global messages screen from the layout haf_screen_global_messages. It holds
 * the bindable GlobalMessageList and the screen's SwipeRefreshLayout. Its static inflate and bind
 * methods let the data binding library create the concrete subclass, which implements setModel.
 * Each overload without a component passes the default DataBindingComponent to the deprecated
 * variant that takes one.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.ui.notification.viewmodel.GlobalMessageList;

public abstract class HafScreenGlobalMessagesBinding extends ViewDataBinding {

    //------------------ bind variables
    /**
     * ViewModel holding the Messages.
     */
    @Bindable
    protected GlobalMessageList mModel;
    //---------------------
    // views
    /**
     * SwipeRefreshLayout of the screen.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    //---------------------

    /**
     * ViewModel holding the Messages.
     */
    public GlobalMessageList getModel() {
        // Returns null until a model is set, and again after setModel(null).
        return mModel;
    }

    /**
     * ViewModel holding the Messages.
     */
    public abstract void setModel(@Nullable GlobalMessageList model);

    /**
     * The subclass finds the SwipeRefreshLayout in the inflated layout and passes it in.
     * _localFieldCount is the number of observed objects it tracks.
     */
    protected HafScreenGlobalMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
    }


    //--------------- init static methods
    @NonNull
    public static HafScreenGlobalMessagesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever was set through
        // DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, root, attachToRoot,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenGlobalMessagesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned view to a parent itself.
        return ((HafScreenGlobalMessagesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_global_messages, root, attachToRoot, component));
    }
    @NonNull
    public static HafScreenGlobalMessagesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenGlobalMessagesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is neither attached nor given parent layout
        // parameters.
        return ((HafScreenGlobalMessagesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_global_messages, null, false, component));
    }
    public static HafScreenGlobalMessagesBinding bind(@NonNull android.view.View view) {
        // Used for a view that was already inflated from this layout without going through
        // inflate.
        return bind(view,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafScreenGlobalMessagesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view.
        return (HafScreenGlobalMessagesBinding)bind(component, view, de.talnolor.android.R.layout.haf_screen_global_messages);
    }

    //---------------------

}
