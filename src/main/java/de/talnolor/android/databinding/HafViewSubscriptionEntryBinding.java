/*
 * Declares the binding type for the haf_view_subscription_entry layout, exposes nine of its views
 * as public final fields and holds a SubscriptionEntry that subclasses apply through setEntry.
 * Subclasses hand the constructor views they have already located, and the constructor stores each
 * one once. Every static factory resolves to ViewDataBinding.inflateInternal or bind with the same
 * layout id. The overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.ui.notification.viewmodel.SubscriptionEntry;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.ui.view.OptionDescriptionView;

public abstract class HafViewSubscriptionEntryBinding extends ViewDataBinding {
  /**
   * These view references are marked NonNull and assigned once in the constructor, so callers can
   * reach them directly without null checks.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final OptionDescriptionView flagDescription;

  @NonNull
  public final TextView imgMessages;

  @NonNull
  public final OnlineImageView imgType;

  @NonNull
  public final OptionDescriptionView optionsDescription;

  @NonNull
  public final TextView textArrival;

  @NonNull
  public final TextView textDeparture;

  @NonNull
  public final TextView textSub;

  @NonNull
  public final TextView textSubRss;

  @Bindable
  protected SubscriptionEntry mEntry;

  protected HafViewSubscriptionEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMore, OptionDescriptionView flagDescription, TextView imgMessages,
      OnlineImageView imgType, OptionDescriptionView optionsDescription, TextView textArrival,
      TextView textDeparture, TextView textSub, TextView textSubRss) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.flagDescription = flagDescription;
    this.imgMessages = imgMessages;
    this.imgType = imgType;
    this.optionsDescription = optionsDescription;
    this.textArrival = textArrival;
    this.textDeparture = textDeparture;
    this.textSub = textSub;
    this.textSubRss = textSubRss;
  }

  public abstract void setEntry(@Nullable SubscriptionEntry entry);

  @Nullable
  public SubscriptionEntry getEntry() {
    return mEntry;
  }

  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root given and attachToRoot false, the parent only supplies layout parameters. With
    // attachToRoot true the inflated view is also added to it.
    return ViewDataBinding.<HafViewSubscriptionEntryBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_subscription_entry, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters, so the caller attaches the
    // root view itself.
    return ViewDataBinding.<HafViewSubscriptionEntryBinding>inflateInternal(inflater, de.talnolor.android.R.layout.haf_view_subscription_entry, null, false, component);
  }

  @NonNull
  public static HafViewSubscriptionEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewSubscriptionEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view hierarchy already inflated from this layout, and the result is cast to this
    // type.
    return (HafViewSubscriptionEntryBinding)bind(component, view, de.talnolor.android.R.layout.haf_view_subscription_entry);
  }
}
