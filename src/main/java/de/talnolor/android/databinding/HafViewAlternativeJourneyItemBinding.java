/*
 * Declares the typed binding for the haf_view_alternative_journey_item layout. Static inflate and
 * bind factories produce an instance, and a subclass implements setModel to push an
 * AlternativeJourneyItemViewModel into the views.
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
import de.talnolor.planner.navigate.viewmodels.AlternativeJourneyItemViewModel;

public abstract class HafViewAlternativeJourneyItemBinding extends ViewDataBinding {
    @NonNull
    public static HafViewAlternativeJourneyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component, so every
        // inflate path ends in inflateInternal with the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HafViewAlternativeJourneyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HafViewAlternativeJourneyItemBinding>inflateInternal(inflater, R.layout.haf_view_alternative_journey_item, root, attachToRoot, component);
    }

    @NonNull
    public static HafViewAlternativeJourneyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HafViewAlternativeJourneyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, which leaves adding the root view to the
        // caller.
        return ViewDataBinding.<HafViewAlternativeJourneyItemBinding>inflateInternal(inflater, R.layout.haf_view_alternative_journey_item, null, false, component);
    }

    public static HafViewAlternativeJourneyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HafViewAlternativeJourneyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast is only valid for such a view.
        return (HafViewAlternativeJourneyItemBinding)bind(component, view, R.layout.haf_view_alternative_journey_item);
    }

    protected HafViewAlternativeJourneyItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation stores the model and schedules a rebind. getModel returns the stored
     * field, which is null until a model is set.
     */
    public abstract void setModel(@Nullable AlternativeJourneyItemViewModel model);

    @Nullable
    public AlternativeJourneyItemViewModel getModel() {
        return model;
    }

    /**
     * Marked bindable so the setter can announce it through notifyPropertyChanged.
     */
    @Bindable
    protected AlternativeJourneyItemViewModel model;
}
