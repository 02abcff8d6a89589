/*
 * Declares the typed binding for the haf_view_home_module_dashboard layout. It exposes nine public
 * view references and two bindable navigation segment models, one for the current section and one
 * for the next. A concrete subclass passes the views to the constructor and implements the two
 * setters. The static inflate and bind methods create that subclass through ViewDataBinding using
 * this layout id.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel;
import de.talnolor.ui.view.ConnectionView;

public abstract class HafViewHomeModuleDashboardBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so callers reach these views
   * directly from the binding.
   */
  @NonNull
  public final LinearLayout homeDashboardContainerConnection;

  @NonNull
  public final TextView homeDashboardTextNoNav;

  @NonNull
  public final ConnectionView homeDashboardViewConnection;

  @NonNull
  public final TextView homeNavSegmentTextInstructionCurrent;

  @NonNull
  public final TextView homeNavSegmentTextInstructionNext;

  @NonNull
  public final TextView homeNavSegmentTextStationCurrent;

  @NonNull
  public final TextView homeNavSegmentTextStationNext;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textTarget;

  /**
   * The current and next section models are held separately. Each getter returns null until its
   * own model has been assigned, and setting one leaves the other as it was.
   */
  @Bindable
  protected HomeNaviagationSegmentViewModel mCurrentSectionModel;

  @Bindable
  protected HomeNaviagationSegmentViewModel mNextSectionModel;

  protected HafViewHomeModuleDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout homeDashboardContainerConnection,
      TextView homeDashboardTextNoNav, ConnectionView homeDashboardViewConnection,
      TextView homeNavSegmentTextInstructionCurrent, TextView homeNavSegmentTextInstructionNext,
      TextView homeNavSegmentTextStationCurrent, TextView homeNavSegmentTextStationNext,
      TextView textStart, TextView textTarget) {
    // _localFieldCount is handed to the base class unchanged; the nine views are then stored in
    // the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeDashboardContainerConnection = homeDashboardContainerConnection;
    this.homeDashboardTextNoNav = homeDashboardTextNoNav;
    this.homeDashboardViewConnection = homeDashboardViewConnection;
    this.homeNavSegmentTextInstructionCurrent = homeNavSegmentTextInstructionCurrent;
    this.homeNavSegmentTextInstructionNext = homeNavSegmentTextInstructionNext;
    this.homeNavSegmentTextStationCurrent = homeNavSegmentTextStationCurrent;
    this.homeNavSegmentTextStationNext = homeNavSegmentTextStationNext;
    this.textStart = textStart;
    this.textTarget = textTarget;
  }

  public abstract void setCurrentSectionModel(@Nullable HomeNaviagationSegmentViewModel currentSectionModel);

  @Nullable
  public HomeNaviagationSegmentViewModel getCurrentSectionModel() {
    return mCurrentSectionModel;
  }

  public abstract void setNextSectionModel(@Nullable HomeNaviagationSegmentViewModel nextSectionModel);

  @Nullable
  public HomeNaviagationSegmentViewModel getNextSectionModel() {
    return mNextSectionModel;
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil. attachToRoot decides whether the inflated
    // view is added to root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewHomeModuleDashboardBinding>inflateInternal(inflater, R.layout.haf_view_home_module_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is returned detached and without a container's layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafViewHomeModuleDashboardBinding>inflateInternal(inflater, R.layout.haf_view_home_module_dashboard, null, false, component);
  }

  public static HafViewHomeModuleDashboardBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the layout id passed on selects which binding
    // is created for the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewHomeModuleDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HafViewHomeModuleDashboardBinding)bind(component, view, R.layout.haf_view_home_module_dashboard);
  }
}
