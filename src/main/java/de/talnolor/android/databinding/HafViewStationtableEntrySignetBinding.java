/*
 * Typed binding for the haf_view_stationtable_entry_signet layout, whose single view is the
 * ProductSignetView exposed as textLineName. Callers get instances from the static inflate
 * overloads, or wrap an inflated view with bind; each uses the default binding component unless
 * one is given. The concrete subclass implements setModel to store the UngroupedEntryViewModel and
 * refresh the signet.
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

public abstract class HafViewStationtableEntrySignetBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument and final, so callers can reach the signet view
   * directly for the binding's whole lifetime.
   */
  @NonNull
  public final de.talnolor.ui.view.ProductSignetView textLineName;

  /**
   * Model most recently passed to setModel; null before the first call, and returned unchanged by
   * getModel.
   */
  @Bindable
  protected UngroupedEntryViewModel mModel;

  protected HafViewStationtableEntrySignetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, de.talnolor.ui.view.ProductSignetView textLineName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textLineName = textLineName;
  }

  /**
   * Null is allowed; the implementation then clears the product and falls back to a zero minimum
   * width.
   */
  public abstract void setModel(@Nullable UngroupedEntryViewModel model);

  @Nullable
  public UngroupedEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableEntrySignetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false a non-null root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntrySignetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntrySignetBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_signet, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewStationtableEntrySignetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntrySignetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntrySignetBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_signet, null, false, component);
  }

  public static HafViewStationtableEntrySignetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewStationtableEntrySignetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafViewStationtableEntrySignetBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_stationtable_entry_signet);
  }
}
