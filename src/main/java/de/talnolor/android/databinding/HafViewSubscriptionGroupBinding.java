/*
 * Declares the views and model slot of the subscription group layout, plus the static factories
 * that create its binding. inflate loads R.layout.haf_view_subscription_group, optionally into a
 * parent, and bind wraps a view already inflated from that layout; each result is cast to this
 * type. Subclasses supply setModel, and getModel returns whatever they stored in mModel.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.notification.viewmodel.SubscriptionGroup;

public abstract class HafViewSubscriptionGroupBinding extends ViewDataBinding {
  public final Button buttonAdd;

  public final View dividerButtonAdd;

  public final TextView textTitle;

  @Bindable
  protected SubscriptionGroup mModel;

  protected HafViewSubscriptionGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonAdd, View dividerButtonAdd, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.dividerButtonAdd = dividerButtonAdd;
    this.textTitle = textTitle;
  }

  public abstract void setModel(SubscriptionGroup model);

  public SubscriptionGroup getModel() {
    return mModel;
  }

  /**
   * The overloads without a component use DataBindingUtil's default DataBindingComponent.
   */
  public static HafViewSubscriptionGroupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewSubscriptionGroupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (HafViewSubscriptionGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.haf_view_subscription_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to add the root view itself.
   */
  public static HafViewSubscriptionGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewSubscriptionGroupBinding inflate(LayoutInflater inflater,
      Object component) {
    return (HafViewSubscriptionGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.haf_view_subscription_group, null, false, component);
  }

  /**
   * Binds to a view whose layout is haf_view_subscription_group, using the default component.
   */
  public static HafViewSubscriptionGroupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewSubscriptionGroupBinding bind(View view,
      Object component) {
    return (HafViewSubscriptionGroupBinding)bind(component, view, R.layout.haf_view_subscription_group);
  }
}
