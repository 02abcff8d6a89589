/*
 * Declares the abstract binding for the not-expanded navigation page: public final references to
 * the layout's views, assigned once in the constructor, and a bindable model field that setModel
 * fills in a concrete subclass. The static inflate and bind methods create or attach an instance
 * for that layout. The forms without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding.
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

import de.talnolor.android.R;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.view.ProductSignetView;

/**
 * Stores only the view references and the model; a subclass must implement setModel and do the
 * binding itself.
 */
public abstract class HafKidsNavigatePageNotExpandedBinding extends ViewDataBinding {
  @NonNull
  public final TextView kidsNavigateAdditionalInfos;

  @NonNull
  public final TextView kidsNavigateAdditionalStationInfo;

  @NonNull
  public final TextView kidsNavigateAlternativesText;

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

  @NonNull
  public final TextView signetText;

  @Bindable
  protected NavigateItemViewModel mModel;

  /**
   * _localFieldCount is passed to ViewDataBinding and sets how many observable fields a subclass
   * may register; the views are stored as given, without checks.
   */
  protected HafKidsNavigatePageNotExpandedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView kidsNavigateAdditionalInfos,
      TextView kidsNavigateAdditionalStationInfo, TextView kidsNavigateAlternativesText,
      View kidsNavigateBottomBackground, ImageView kidsNavigateButtonLeft,
      ImageView kidsNavigateButtonRight, TextView kidsNavigateDuration,
      ImageView kidsNavigateExpandIndicator, ImageView kidsNavigateHeaderIcon,
      ImageView kidsNavigateImageDecor, TextView kidsNavigateInstruction,
      TextView kidsNavigateStationName, Button kidsNavigateStopsButton,
      ProductSignetView kidsNavigationHeaderSignet, FrameLayout kidsappNavigateContainerFab,
      NestedScrollView kidsappNavigateContainerScrollView,
      ConstraintLayout kidsappNavigateContainerView, TextView signetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsNavigateAdditionalInfos = kidsNavigateAdditionalInfos;
    this.kidsNavigateAdditionalStationInfo = kidsNavigateAdditionalStationInfo;
    this.kidsNavigateAlternativesText = kidsNavigateAlternativesText;
    this.kidsNavigateBottomBackground = kidsNavigateBottomBackground;
    this.kidsNavigateButtonLeft = kidsNavigateButtonLeft;
    this.kidsNavigateButtonRight = kidsNavigateButtonRight;
    this.kidsNavigateDuration = kidsNavigateDuration;
    this.kidsNavigateExpandIndicator = kidsNavigateExpandIndicator;
    this.kidsNavigateHeaderIcon = kidsNavigateHeaderIcon;
    this.kidsNavigateImageDecor = kidsNavigateImageDecor;
    this.kidsNavigateInstruction = kidsNavigateInstruction;
    this.kidsNavigateStationName = kidsNavigateStationName;
    this.kidsNavigateStopsButton = kidsNavigateStopsButton;
    this.kidsNavigationHeaderSignet = kidsNavigationHeaderSignet;
    this.kidsappNavigateContainerFab = kidsappNavigateContainerFab;
    this.kidsappNavigateContainerScrollView = kidsappNavigateContainerScrollView;
    this.kidsappNavigateContainerView = kidsappNavigateContainerView;
    this.signetText = signetText;
  }

  /**
   * Each implementation decides how a new or null model reaches the views.
   */
  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafKidsNavigatePageNotExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which makes it the form to use in place of the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageNotExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this page layout and attaches it to root only when attachToRoot is true; the cast
    // depends on the layout's binding being of this type.
    return (HafKidsNavigatePageNotExpandedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.haf_kids_navigate_page_not_expanded, root, attachToRoot, component);
  }

  @NonNull
  public static HafKidsNavigatePageNotExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsNavigatePageNotExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root view has no parent layout parameters
    // until the caller adds it somewhere.
    return (HafKidsNavigatePageNotExpandedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.haf_kids_navigate_page_not_expanded, null, false, component);
  }

  public static HafKidsNavigatePageNotExpandedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafKidsNavigatePageNotExpandedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view that was already inflated from this layout, instead of
    // inflating a new one.
    return (HafKidsNavigatePageNotExpandedBinding)bind(component, view, R.layout.haf_kids_navigate_page_not_expanded);
  }
}
