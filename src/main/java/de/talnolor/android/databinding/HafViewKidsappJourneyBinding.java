/*
 * Declares the typed binding for the kids app journey layout. It exposes the perl view, the
 * product signet view and a bindable journey summary model. setModel is left to the generated
 * subclass, and each inflate or bind overload ends in the base class with the
 * haf_view_kidsapp_journey layout.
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
import de.talnolor.planner.details.JourneySummaryViewModel;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.perl.PerlView;

public abstract class HafViewKidsappJourneyBinding extends ViewDataBinding {
  @NonNull
  public final PerlView perl;

  @NonNull
  public final ProductSignetView textProduct;

  /**
   * Set through the subclass's setModel and returned by getModel; it is null until a model is
   * bound.
   */
  @Bindable
  protected JourneySummaryViewModel model;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected HafViewKidsappJourneyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PerlView perl, ProductSignetView textProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.perl = perl;
    this.textProduct = textProduct;
  }

  public abstract void setModel(@Nullable JourneySummaryViewModel model);

  @Nullable
  public JourneySummaryViewModel getModel() {
    return model;
  }

  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one and delegate to the
    // Object-typed variants, which do the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewKidsappJourneyBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_journey, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the root view itself.
    return ViewDataBinding.<HafViewKidsappJourneyBinding>inflateInternal(inflater, R.layout.haf_view_kidsapp_journey, null, false, component);
  }

  public static HafViewKidsappJourneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HafViewKidsappJourneyBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view of this layout. The cast assumes the view was
    // inflated from it.
    return (HafViewKidsappJourneyBinding)bind(component, view, R.layout.haf_view_kidsapp_journey);
  }
}
