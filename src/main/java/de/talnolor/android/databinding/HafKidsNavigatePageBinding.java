/*
 * Declares the typed binding for haf_kids_navigate_page, which exposes no view fields, only the
 * bindable NavigateItemViewModel slot. The static factories resolve to inflateInternal or the
 * ViewDataBinding bind with this layout's id. The forms without a component supply
 * DataBindingUtil's default one. Setting the model is left to the subclass.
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
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

public abstract class HafKidsNavigatePageBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setModel stores a model.
   */
  @Bindable
  protected NavigateItemViewModel mModel;

  /**
   * No view references are passed in, so the page's views are reached through getRoot() or the
   * subclass.
   */
  protected HafKidsNavigatePageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mModel;
  }

  /**
   * root gives layout parameters; the page is added to it only if attachToRoot is true.
   */
  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigatePageBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller adds the returned root view to a container.
   */
  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigatePageBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static HafKidsNavigatePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (HafKidsNavigatePageBinding)bind(component, view, R.layout.haf_kids_navigate_page);
  }
}
