/*
 * Declares the view fields and model holder for the group header layout, which has a product icon
 * and a line-name text, together with static factories that inflate or bind that layout. Each
 * factory goes through ViewDataBinding for R.layout.haf_view_stationtable_entry_group_header and
 * casts the result to this type. The overloads without a component use DataBindingUtil's default
 * component.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import de.talnolor.android.R;

public abstract class HafViewStationtableEntryGroupHeaderBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageProductIcon;
    @NonNull
    public final android.widget.TextView textLineName;
    /**
     * Holds the model that getModel returns; it is null until setModel stores one.
     */
    @Bindable
    protected de.talnolor.location.stationtable.entries.GroupHeaderViewModel mModel;

    protected HafViewStationtableEntryGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageProductIcon
        , android.widget.TextView textLineName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProductIcon = imageProductIcon;
        this.textLineName = textLineName;
    }
    /**
     * Implementations store the model and schedule a rebind of the header views.
     */
    public abstract void setModel(@Nullable de.talnolor.location.stationtable.entries.GroupHeaderViewModel Model);
    @Nullable
    public de.talnolor.location.stationtable.entries.GroupHeaderViewModel getModel() {
        return mModel;
    }
    @NonNull
    public static HafViewStationtableEntryGroupHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStationtableEntryGroupHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; root can also supply
        // layout parameters when it is not null.
        return ((HafViewStationtableEntryGroupHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.haf_view_stationtable_entry_group_header, root, attachToRoot, component));
    }
    @NonNull
    public static HafViewStationtableEntryGroupHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStationtableEntryGroupHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is not attached and gets no layout parameters from
        // a parent.
        return ((HafViewStationtableEntryGroupHeaderBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.haf_view_stationtable_entry_group_header, null, false, component));
    }
    @NonNull
    public static HafViewStationtableEntryGroupHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafViewStationtableEntryGroupHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that has already been inflated from the group header layout.
        return (HafViewStationtableEntryGroupHeaderBinding)bind(component, view, R.layout.haf_view_stationtable_entry_group_header);
    }
}
