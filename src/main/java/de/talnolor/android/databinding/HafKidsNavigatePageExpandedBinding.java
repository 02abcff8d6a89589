/*
 * Declares the typed binding for haf_kids_navigate_page_expanded, exposing sixteen view references
 * and the bindable NavigateItemViewModel slot. The protected constructor receives every view from
 * a subclass and stores each one once. The static factories inflate the layout or wrap an inflated
 * view; the forms without a component pass DataBindingUtil's default component on to
 * inflateInternal or the ViewDataBinding bind. How the model reaches these views is decided by the
 * subclass's setModel.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.view.ProductSignetView;

public abstract class HafKidsNavigatePageExpandedBinding extends ViewDataBinding {
  /**
   * Every view field here is final and non-null, assigned only in the constructor, so references
   * taken from the binding stay valid for its lifetime.
   */
  @NonNull
  public final TextView kidsNavigateAdditionalInfos;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View kidsNavigateBottomBackground;

  @NonNull
  public final ImageView kidsNavigateButtonLeft;

  @NonNull
  public final ImageView kidsNavigateButtonRight;

  @NonNull
  public final TextView kidsNavigateDuration;

  @NonNull
  public final ImageView kidsNavigateExpandIndicator;

  @NonNull
  public final ImageView kidsNavigateHeaderIcon;

  @NonNull
  public final ImageView kidsNavigateImageDecor;

  @NonNull
  public final TextView kidsNavigateInstruction;

  @NonNull
  public final TextView kidsNavigateStationName;

  /**
   * The binding only holds this RecyclerView; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView kidsNavigateStopList;

  @NonNull
  public final Button kidsNavigateStopsButton;

  @NonNull
  public final ProductSignetView kidsNavigationHeaderSignet;

  @NonNull
  public final FrameLayout kidsappNavigateContainerFab;

  @NonNull
  public final NestedScrollView kidsappNavigateContainerScrollView;

  @NonNull
  public final ConstraintLayout kidsappNavigateContainerView;

  /**
   * Null until the subclass's setModel stores a model; getModel returns it unchanged.
   */
  @Bindable
  protected NavigateItemViewModel mModel;

  /**
   * Arguments are stored by position, so a subclass must pass the views in exactly this order.
   * Several neighbours share a type, such as the five ImageViews, so a swapped argument would
   * still compile but bind the wrong view.
   */
  protected HafKidsNavigatePageExpandedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView kidsNavigateAdditionalInfos, View kidsNavigateBottomBackground,
      ImageView kidsNavigateButtonLeft, ImageView kidsNavigateButtonRight,
      TextView kidsNavigateDuration, ImageView kidsNavigateExpandIndicator,
      ImageView kidsNavigateHeaderIcon, ImageView kidsNavigateImageDecor,
      TextView kidsNavigateInstruction, TextView kidsNavigateStationName,
      RecyclerView kidsNavigateStopList, Button kidsNavigateStopsButton,
      ProductSignetView kidsNavigationHeaderSignet, FrameLayout kidsappNavigateContainerFab,
      NestedScrollView kidsappNavigateContainerScrollView,
      ConstraintLayout kidsappNavigateContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsNavigateAdditionalInfos = kidsNavigateAdditionalInfos;
    this.kidsNavigateBottomBackground = kidsNavigateBottomBackground;
    this.kidsNavigateButtonLeft = kidsNavigateButtonLeft;
    this.kidsNavigateButtonRight = kidsNavigateButtonRight;
    this.kidsNavigateDuration = kidsNavigateDuration;
    this.kidsNavigateExpandIndicator = kidsNavigateExpandIndicator;
    this.kidsNavigateHeaderIcon = kidsNavigateHeaderIcon;
    this.kidsNavigateImageDecor = kidsNavigateImageDecor;
    this.kidsNavigateInstruction = kidsNavigateInstruction;
    this.kidsNavigateStationName = kidsNavigateStationName;
    this.kidsNavigateStopList = kidsNavigateStopList;
    this.kidsNavigateStopsButton = kidsNavigateStopsButton;
    this.kidsNavigationHeaderSignet = kidsNavigationHeaderSignet;
    this.kidsappNavigateContainerFab = kidsappNavigateContainerFab;
    this.kidsappNavigateContainerScrollView = kidsappNavigateContainerScrollView;
    this.kidsappNavigateContainerView = kidsappNavigateContainerView;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and which views refresh.
   */
  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mModel;
  }

  /**
   * root supplies layout parameters; the inflated page is attached to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigatePageExpandedBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_page_expanded, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving attachment to the caller.
   */
  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafKidsNavigatePageExpandedBinding>inflateInternal(inflater, R.layout.haf_kids_navigate_page_expanded, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static HafKidsNavigatePageExpandedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from haf_kids_navigate_page_expanded.
   */
  @NonNull
  @Deprecated
  public static HafKidsNavigatePageExpandedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafKidsNavigatePageExpandedBinding)bind(component, view, R.layout.haf_kids_navigate_page_expanded);
  }
}
