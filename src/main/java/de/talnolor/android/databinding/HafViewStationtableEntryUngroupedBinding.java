/*
 * Typed binding for the haf_view_stationtable_entry_ungrouped layout, holding an
 * UngroupedEntryViewModel as its one bindable variable. The static inflate overloads inflate that
 * layout and bind wraps an existing view, both defaulting to the standard binding component. The
 * concrete subclass implements setModel to store the model and refresh the bound views.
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

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;

public abstract class HafViewStationtableEntryUngroupedBinding extends ViewDataBinding {
  /**
   * Last model given to setModel, or null before the first call.
   */
  @Bindable
  protected UngroupedEntryViewModel mModel;

  protected HafViewStationtableEntryUngroupedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted; the views are then bound from empty defaults, so the row ends up not
   * clickable and without a divider.
   */
  public abstract void setModel(@Nullable UngroupedEntryViewModel model);

  @Nullable
  public UngroupedEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableEntryUngroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component; attachToRoot picks
    // whether root becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryUngroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntryUngroupedBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_ungrouped, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewStationtableEntryUngroupedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryUngroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntryUngroupedBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_ungrouped, null, false, component);
  }

  public static HafViewStationtableEntryUngroupedBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewStationtableEntryUngroupedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafViewStationtableEntryUngroupedBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_stationtable_entry_ungrouped);
  }
}
