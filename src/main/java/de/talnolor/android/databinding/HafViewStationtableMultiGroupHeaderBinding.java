/*
 * Typed binding for the haf_view_stationtable_multi_group_header layout, exposing its TextView as
 * textMultiStation and holding a LocationGroupHeaderViewModel as the bindable variable. Instances
 * come from the static inflate overloads, which inflate that layout, or from bind, which wraps a
 * view that is already inflated. Each overload uses the default binding component unless one is
 * passed. setModel is abstract and is implemented by the concrete subclass.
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

import de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel;

public abstract class HafViewStationtableMultiGroupHeaderBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument and final, so callers can use it for the life of
   * the binding.
   */
  @NonNull
  public final TextView textMultiStation;

  /**
   * Model last passed to setModel; null until then, and returned as is by getModel.
   */
  @Bindable
  protected LocationGroupHeaderViewModel mModel;

  protected HafViewStationtableMultiGroupHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textMultiStation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMultiStation = textMultiStation;
  }

  /**
   * Abstract, so the concrete binding decides how storing the model leads to a view update; null
   * is a permitted argument.
   */
  public abstract void setModel(@Nullable LocationGroupHeaderViewModel model);

  @Nullable
  public LocationGroupHeaderViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableMultiGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chooses the default component; with attachToRoot false, a non-null root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableMultiGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableMultiGroupHeaderBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_multi_group_header, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewStationtableMultiGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated view comes back unattached and ready to be added by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableMultiGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableMultiGroupHeaderBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_multi_group_header, null, false, component);
  }

  public static HafViewStationtableMultiGroupHeaderBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewStationtableMultiGroupHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafViewStationtableMultiGroupHeaderBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_stationtable_multi_group_header);
  }
}
