/*
 * Base type for the app info screen from the layout haf_screen_app_info. It holds the bindable
 * AppInfoViewModel and offers static inflate and bind methods, which let the data binding library
 * create the concrete subclass. It exposes no views. The subclass keeps its views private and
 * implements setInfo. Each overload without a component passes the default DataBindingComponent on
 * to the deprecated variant that takes one.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.ui.viewmodel.AppInfoViewModel;

public abstract class HafScreenAppInfoBinding extends ViewDataBinding {

    //------------------ bind variables
    /**
     * The AppInfo viewmodel handling all interaction of the View.
     */
    @Bindable
    protected AppInfoViewModel mInfo;
    //---------------------

    /**
     * The AppInfo viewmodel handling all interaction of the View.
     */
    public AppInfoViewModel getInfo() {
        // Returns null until setInfo is called with a view model.
        return mInfo;
    }

    /**
     * The AppInfo viewmodel handling all interaction of the View.
     */
    public abstract void setInfo(@Nullable AppInfoViewModel info);

    /**
     * No views are passed in; the subclass finds its own views.
     */
    protected HafScreenAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    //--------------- init static methods
    @NonNull
    public static HafScreenAppInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenAppInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned view itself.
        return ((HafScreenAppInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_app_info, root, attachToRoot, component));
    }
    @NonNull
    public static HafScreenAppInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenAppInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is neither attached nor given parent layout
        // parameters.
        return ((HafScreenAppInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_app_info, null, false, component));
    }
    public static HafScreenAppInfoBinding bind(@NonNull android.view.View view) {
        return bind(view,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafScreenAppInfoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view.
        return (HafScreenAppInfoBinding)bind(component, view, de.talnolor.android.R.layout.haf_screen_app_info);
    }

    //---------------------

}
