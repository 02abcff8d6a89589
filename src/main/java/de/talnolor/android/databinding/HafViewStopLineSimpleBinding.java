/*
 * Declares the binding type for the haf_view_stop_line_simple layout and holds a StopLineViewModel
 * that subclasses apply through setModel. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that same layout id. The overloads that take no
 * component fill it in from DataBindingUtil.getDefaultComponent().
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;

public abstract class HafViewStopLineSimpleBinding extends ViewDataBinding {
    @Bindable
    protected StopLineViewModel mModel;

    protected HafViewStopLineSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable StopLineViewModel model);

    @Nullable
    public StopLineViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot lets the inflater take layout parameters from the parent,
        // and with attachToRoot true the new view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HafViewStopLineSimpleBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stop_line_simple, root, attachToRoot, component);
    }
    @NonNull
    public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HafViewStopLineSimpleBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stop_line_simple, null, false, component);
    }
    @NonNull
    public static HafViewStopLineSimpleBinding bind(@NonNull View view) {
        // Wraps a view that has already been inflated, and the cast in the two-argument form
        // expects that view to come from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStopLineSimpleBinding bind(@NonNull View view, @Nullable Object component) {
        return (HafViewStopLineSimpleBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_stop_line_simple);
    }
}
