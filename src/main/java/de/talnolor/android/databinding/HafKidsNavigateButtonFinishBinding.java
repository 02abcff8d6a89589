/*
 * Declares the typed binding for the haf_kids_navigate_button_finish layout, holding one TextView
 * reference and the bindable NavigateItemViewModel slot. The forms without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those call inflateInternal or
 * the ViewDataBinding bind with this layout's resource id. The subclass supplies setModel.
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
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

public abstract class HafKidsNavigateButtonFinishBinding extends ViewDataBinding {
  /**
   * Set once from the subclass constructor and never reassigned.
   */
  @NonNull
  public final TextView kidsNavigateButtonFinish;

  /**
   * Null until setModel has run; getModel returns it as is.
   */
  @Bindable
  protected NavigateItemViewModel mModel;

  protected HafKidsNavigateButtonFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView kidsNavigateButtonFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsNavigateButtonFinish = kidsNavigateButtonFinish;
  }

  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mModel;
  }

  /**
   * root supplies layout parameters; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigateButtonFinishBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_button_finish, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to attach the returned root.
   */
  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigateButtonFinishBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_button_finish, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static HafKidsNavigateButtonFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigateButtonFinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafKidsNavigateButtonFinishBinding)bind(component, view, R.layout.haf_kids_navigate_button_finish);
  }
}
