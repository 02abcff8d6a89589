/*
 * Declares the typed handle for the transfer layout: the PerlView it exposes, the
 * TransferViewModel it shows, and static factories. The factories inflate the layout or bind an
 * existing view tree and return the concrete binding. setModel is abstract; the implementing class
 * stores the model in mModel and schedules the rebind.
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

import de.talnolor.android.R;
import de.talnolor.planner.details.TransferViewModel;
import de.talnolor.ui.view.perl.PerlView;

public abstract class HafViewKidsappTransferBinding extends ViewDataBinding {
    @NonNull
    public final PerlView perl;
    @Bindable
    protected TransferViewModel mModel;

    protected HafViewKidsappTransferBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PerlView perl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.perl = perl;
    }
    public abstract void setModel(@Nullable TransferViewModel Model);
    @Nullable
    public TransferViewModel getModel() {
        return mModel;
    }
    @NonNull
    public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and forwards to the deprecated overload
        // that does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters and
        // leaves adding the view to the caller.
        return ViewDataBinding.<HafViewKidsappTransferBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_transfer, root, attachToRoot, component);
    }
    @NonNull
    public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the root view has no parent layout parameters until it is added
        // somewhere.
        return ViewDataBinding.<HafViewKidsappTransferBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_transfer, null, false, component);
    }
    @NonNull
    public static HafViewKidsappTransferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafViewKidsappTransferBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the transfer layout, as the layout id given here picks the
        // binding that is created before the cast.
        return (HafViewKidsappTransferBinding)bind(component, view, R.layout.haf_view_kidsapp_transfer);
    }
}
