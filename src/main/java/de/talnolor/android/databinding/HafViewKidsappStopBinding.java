/*
 * Declares the typed handle for the stop layout: the PerlView and stop-time text it exposes, the
 * StopViewModel it shows, and static factories. The factories inflate the layout or bind an
 * existing view tree. setModel is left abstract; the implementing class stores the model in mModel
 * and schedules the rebind that fills in the views.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.planner.details.StopViewModel;
import de.talnolor.ui.view.perl.PerlView;

public abstract class HafViewKidsappStopBinding extends ViewDataBinding {
    @NonNull
    public final PerlView perl;
    @NonNull
    public final TextView textStopTime;
    @Bindable
    protected StopViewModel mModel;

    protected HafViewKidsappStopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PerlView perl
        , TextView textStopTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.perl = perl;
        this.textStopTime = textStopTime;
    }
    public abstract void setModel(@Nullable StopViewModel Model);
    @Nullable
    public StopViewModel getModel() {
        return mModel;
    }
    @NonNull
    public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is taken from DataBindingUtil before forwarding to the
        // deprecated overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; false only uses root for layout
        // parameters and leaves adding the view to the caller.
        return ViewDataBinding.<HafViewKidsappStopBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_stop, root, attachToRoot, component);
    }
    @NonNull
    public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no parent layout parameters apply until the view is placed
        // in a container.
        return ViewDataBinding.<HafViewKidsappStopBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_stop, null, false, component);
    }
    @NonNull
    public static HafViewKidsappStopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafViewKidsappStopBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the stop layout, because the layout id given here decides
        // which binding is created before the cast.
        return (HafViewKidsappStopBinding)bind(component, view, R.layout.haf_view_kidsapp_stop);
    }
}
