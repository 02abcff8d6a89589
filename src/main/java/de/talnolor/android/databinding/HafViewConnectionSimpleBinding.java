/*
 * Declares the typed binding for the haf_view_connection_simple layout and exposes seven of its
 * views: a SimpleProductsView, departure and arrival texts, textDepartureRt and textArrivalRt, and
 * two stop time texts. It also holds a bindable ConnectionViewModel. Static inflate and bind
 * factories create instances, and a subclass implements setModel.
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
import de.talnolor.ui.view.SimpleProductsView;
import de.talnolor.ui.viewmodel.ConnectionViewModel;

abstract public class HafViewConnectionSimpleBinding extends ViewDataBinding {
    @NonNull
    public static HafViewConnectionSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component, so each
        // inflate path reaches inflateInternal with the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HafViewConnectionSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HafViewConnectionSimpleBinding>inflateInternal(inflater, R.layout.haf_view_connection_simple, root, attachToRoot, component);
    }

    @NonNull
    public static HafViewConnectionSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HafViewConnectionSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must add the returned root
        // itself.
        return ViewDataBinding.<HafViewConnectionSimpleBinding>inflateInternal(inflater, R.layout.haf_view_connection_simple, null, false, component);
    }

    public static HafViewConnectionSimpleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafViewConnectionSimpleBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout; the cast is only valid when the view came from
        // haf_view_connection_simple.
        return (HafViewConnectionSimpleBinding)bind(component, view, R.layout.haf_view_connection_simple);
    }

    protected HafViewConnectionSimpleBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull SimpleProductsView products
        , @NonNull TextView stoptimeArrival
        , @NonNull TextView stoptimeDeparture
        , @NonNull TextView textArrival
        , @NonNull TextView textArrivalRt
        , @NonNull TextView textDeparture
        , @NonNull TextView textDepartureRt
    ) {
        // Stores the views the subclass passes in, taken from the array that mapBindings fills.
        // The fields are final, so they stay tied to this one inflated layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.products = products;
        this.stoptimeArrival = stoptimeArrival;
        this.stoptimeDeparture = stoptimeDeparture;
        this.textArrival = textArrival;
        this.textArrivalRt = textArrivalRt;
        this.textDeparture = textDeparture;
        this.textDepartureRt = textDepartureRt;
    }

    /**
     * Implementations store the model and schedule a rebind; getModel stays null until this is
     * called.
     */
    public abstract void setModel(@Nullable ConnectionViewModel model);

    @Nullable
    public ConnectionViewModel getModel() {
        return model;
    }

    @Bindable
    protected ConnectionViewModel model;

    @NonNull
    public final SimpleProductsView products;
    @NonNull
    public final TextView stoptimeArrival;
    @NonNull
    public final TextView stoptimeDeparture;
    @NonNull
    public final TextView textArrival;
    @NonNull
    public final TextView textArrivalRt;
    @NonNull
    public final TextView textDeparture;
    @NonNull
    public final TextView textDepartureRt;
}
