/*
 * Declares a binding for a station table text entry that keeps only a TextEntryViewModel and
 * exposes no view fields. The static inflate and bind overloads go through the default component
 * to ViewDataBinding.inflateInternal or bind with the haf_view_stationtable_text layout id. A
 * subclass must supply setModel, which stores the model that getModel reads back.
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
import de.talnolor.location.stationtable.entries.TextEntryViewModel;

public abstract class HafViewStationtableTextBinding extends ViewDataBinding {
  /**
   * Holds null until setModel is called with a value. getModel returns it unchanged.
   */
  @Bindable
  protected TextEntryViewModel mModel;

  protected HafViewStationtableTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the root and the count of observed slots are passed up, because this binding holds no
    // view fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable TextEntryViewModel model);

  @Nullable
  public TextEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<HafViewStationtableTextBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the inflated view is not attached to anything.
    return ViewDataBinding.<HafViewStationtableTextBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_text, null, false, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableTextBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view belongs to the haf_view_stationtable_text layout.
    return (HafViewStationtableTextBinding)bind(bindingComponent, view, R.layout.haf_view_stationtable_text);
  }
}
