/*
 * Declares the binding contract for the haf_view_push_channel_entry layout. It holds a
 * PushChannelViewModel as regionChannelData and a PushChannelActions handler as action, and
 * exposes the buttonDeleteRegionChannel ImageButton and the textRegionChannelName TextView. The
 * static inflate and bind methods produce a binding of this type through ViewDataBinding with the
 * layout id fixed here. Overloads without a component argument pass DataBindingUtil's default
 * component. The setters are abstract, so storing the variables and scheduling view updates is
 * left to the concrete binding.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.notification.viewmodel.PushChannelActions;
import de.talnolor.ui.notification.viewmodel.PushChannelViewModel;

public abstract class HafViewPushChannelEntryBinding extends ViewDataBinding {
  @Bindable
  protected PushChannelViewModel mRegionChannelData;

  @Bindable
  protected PushChannelActions mAction;

  public final ImageButton buttonDeleteRegionChannel;

  public final TextView textRegionChannelName;

  /**
   * The subclass passes both views from its mapped view array. They are stored once as final
   * public fields so callers can reach them directly.
   */
  protected HafViewPushChannelEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonDeleteRegionChannel, TextView textRegionChannelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDeleteRegionChannel = buttonDeleteRegionChannel;
    this.textRegionChannelName = textRegionChannelName;
  }

  public abstract void setRegionChannelData(@Nullable PushChannelViewModel regionChannelData);

  public PushChannelViewModel getRegionChannelData() {
    return mRegionChannelData;
  }

  public abstract void setAction(@Nullable PushChannelActions action);

  public PushChannelActions getAction() {
    return mAction;
  }

  /**
   * attachToRoot decides whether the inflated entry is added to root. With false, root only
   * supplies layout parameters.
   */
  public static HafViewPushChannelEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewPushChannelEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<HafViewPushChannelEntryBinding>inflateInternal(inflater, R.layout.haf_view_push_channel_entry, root, attachToRoot, component);
  }

  public static HafViewPushChannelEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewPushChannelEntryBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and never attaches the entry.
    return ViewDataBinding.<HafViewPushChannelEntryBinding>inflateInternal(inflater, R.layout.haf_view_push_channel_entry, null, false, component);
  }

  /**
   * Attaches to a view of this layout that is already inflated and casts the base result to this
   * binding type.
   */
  public static HafViewPushChannelEntryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewPushChannelEntryBinding bind(View view, Object component) {
    return (HafViewPushChannelEntryBinding)bind(component, view, R.layout.haf_view_push_channel_entry);
  }
}
