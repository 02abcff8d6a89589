/*
 * Declares the typed handle for the start-trip layout: the PerlView and stop-time text it exposes,
 * the StartTripViewModel it shows, and static factories. The factories either inflate the layout
 * or bind an already inflated view tree, and return the concrete binding. setModel is left
 * abstract; the implementing class stores the model in mModel and schedules the rebind that copies
 * its values onto the views.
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
import de.talnolor.planner.details.StartTripViewModel;
import de.talnolor.ui.view.perl.PerlView;

public abstract class HafViewKidsappStartTripBinding extends ViewDataBinding {
    @NonNull
    public final PerlView perl;
    @NonNull
    public final TextView textStopTime;
    @Bindable
    protected StartTripViewModel mModel;

    protected HafViewKidsappStartTripBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PerlView perl
        , TextView textStopTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.perl = perl;
        this.textStopTime = textStopTime;
    }
    public abstract void setModel(@Nullable StartTripViewModel Model);
    @Nullable
    public StartTripViewModel getModel() {
        return mModel;
    }
    @NonNull
    public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated factories fill in the default binding component from DataBindingUtil
        // and forward to the deprecated overloads that do the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the root only supplies layout parameters and the caller must add
        // the view itself; with true the inflated view is added to root.
        return ViewDataBinding.<HafViewKidsappStartTripBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_start_trip, root, attachToRoot, component);
    }
    @NonNull
    public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view carries no parent layout parameters until it
        // is added to a container.
        return ViewDataBinding.<HafViewKidsappStartTripBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_start_trip, null, false, component);
    }
    @NonNull
    public static HafViewKidsappStartTripBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafViewKidsappStartTripBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the start-trip layout, since the layout id passed here
        // decides which binding is built before the cast.
        return (HafViewKidsappStartTripBinding)bind(component, view, R.layout.haf_view_kidsapp_start_trip);
    }
}
