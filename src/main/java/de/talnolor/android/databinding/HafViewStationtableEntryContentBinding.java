/*
 * Holds typed references to the views of the station table entry content layout and the bindable
 * UngroupedEntryViewModel shown in it. A subclass supplies setModel. The static inflate methods
 * create a new layout from R.layout.haf_view_stationtable_entry_content, and the bind methods wrap
 * a view that is already inflated. The overloads without a component use DataBindingUtil's default
 * component.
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
import androidx.legacy.widget.Space;

import de.talnolor.android.R;
import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.StopTimeView;

public abstract class HafViewStationtableEntryContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageProductIcon;

  @NonNull
  public final Space imageProductIconSpace;

  @NonNull
  public final CustomListView rtLowerMessageList;

  @NonNull
  public final Space rtMessageListSpace;

  @NonNull
  public final CustomListView rtUpperMessageList;

  @NonNull
  public final View rtUpperMessageListDivider;

  @NonNull
  public final TextView textAnabstation;

  @NonNull
  public final TextView textCanceled;

  @NonNull
  public final View textCanceledDivider;

  @NonNull
  public final TextView textDirection;

  @NonNull
  public final TextView textPlatform;

  @NonNull
  public final StopTimeView textStopTime;

  /**
   * Written by the subclass's setModel and read by getModel; it is null until a model is set.
   */
  @Bindable
  protected UngroupedEntryViewModel mModel;

  /**
   * The view arguments arrive already resolved from the layout, and the constructor only stores
   * them; _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
   */
  protected HafViewStationtableEntryContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageProductIcon, Space imageProductIconSpace,
      CustomListView rtLowerMessageList, Space rtMessageListSpace,
      CustomListView rtUpperMessageList, View rtUpperMessageListDivider, TextView textAnabstation,
      TextView textCanceled, View textCanceledDivider, TextView textDirection,
      TextView textPlatform, StopTimeView textStopTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageProductIcon = imageProductIcon;
    this.imageProductIconSpace = imageProductIconSpace;
    this.rtLowerMessageList = rtLowerMessageList;
    this.rtMessageListSpace = rtMessageListSpace;
    this.rtUpperMessageList = rtUpperMessageList;
    this.rtUpperMessageListDivider = rtUpperMessageListDivider;
    this.textAnabstation = textAnabstation;
    this.textCanceled = textCanceled;
    this.textCanceledDivider = textCanceledDivider;
    this.textDirection = textDirection;
    this.textPlatform = textPlatform;
    this.textStopTime = textStopTime;
  }

  /**
   * A subclass has to store the model in mModel and schedule a rebind so that the views show it.
   */
  public abstract void setModel(@Nullable UngroupedEntryViewModel model);

  @Nullable
  public UngroupedEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableEntryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<HafViewStationtableEntryContentBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_entry_content, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewStationtableEntryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableEntryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attaching give a detached view whose layout parameters are not taken from
    // any parent.
    return ViewDataBinding.<HafViewStationtableEntryContentBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_entry_content, null, false, component);
  }

  public static HafViewStationtableEntryContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewStationtableEntryContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout; the layout id is passed so
    // that the binding can be matched to it.
    return (HafViewStationtableEntryContentBinding)bind(component, view, R.layout.haf_view_stationtable_entry_content);
  }
}
