/*
 * Typed binding for the haf_view_stationtable_entry_grouped_view layout, with a
 * GroupedEntryViewModel as its one bindable variable. The static inflate overloads create a
 * binding by inflating that layout, and bind attaches one to a view that is already inflated; each
 * falls back to the default binding component when none is passed. The concrete subclass
 * implements setModel, which stores the model in mModel and schedules the view update, while
 * getModel only reads the field back.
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

import de.talnolor.location.stationtable.entries.GroupedEntryViewModel;

public abstract class HafViewStationtableEntryGroupedViewBinding extends ViewDataBinding {
  /**
   * Holds the model last handed to setModel, or null before the first call.
   */
  @Bindable
  protected GroupedEntryViewModel mModel;

  protected HafViewStationtableEntryGroupedViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted; the implementation then binds every view from its empty default instead of
   * from model values.
   */
  public abstract void setModel(@Nullable GroupedEntryViewModel model);

  @Nullable
  public GroupedEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableEntryGroupedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; attachToRoot decides whether
    // root becomes the parent or only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryGroupedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntryGroupedViewBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_grouped_view, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewStationtableEntryGroupedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, inflation uses a null root and returns the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryGroupedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafViewStationtableEntryGroupedViewBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_stationtable_entry_grouped_view, null, false, component);
  }

  public static HafViewStationtableEntryGroupedViewBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewStationtableEntryGroupedViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafViewStationtableEntryGroupedViewBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_stationtable_entry_grouped_view);
  }
}
