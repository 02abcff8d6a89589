/*
 * Declares the binding for a date row that holds one TextView and a DateEntryViewModel, together
 * with static inflate and bind entry points for its layout. Each overload without a component
 * argument forwards to the one that takes DataBindingUtil.getDefaultComponent(). That overload
 * then calls ViewDataBinding.inflateInternal or bind with the date layout id, so every path ends
 * in those two calls. The concrete subclass supplies setModel.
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
import de.talnolor.location.stationtable.entries.DateEntryViewModel;

public abstract class HafViewStationtableOverviewDateBinding extends ViewDataBinding {
  /**
   * The date TextView. The subclass constructor passes it in from its mapped view array.
   */
  @NonNull
  public final TextView textConnectionDate;

  /**
   * Stored by the subclass's setModel and returned by getModel. It may be null.
   */
  @Bindable
  protected DateEntryViewModel mModel;

  protected HafViewStationtableOverviewDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textConnectionDate) {
    // _localFieldCount is the number of observable slots the subclass watches. The date subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.textConnectionDate = textConnectionDate;
  }

  public abstract void setModel(@Nullable DateEntryViewModel model);

  @Nullable
  public DateEntryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableOverviewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root serves as the parent for layout parameters. When attachToRoot is true, the inflated
    // view is also added to it.
    return ViewDataBinding.<HafViewStationtableOverviewDateBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_overview_date, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableOverviewDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null parent and false means the inflated view is not attached to anything.
    return ViewDataBinding.<HafViewStationtableOverviewDateBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_overview_date, null, false, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableOverviewDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewDateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was laid out from haf_view_stationtable_overview_date.
    return (HafViewStationtableOverviewDateBinding)bind(bindingComponent, view, R.layout.haf_view_stationtable_overview_date);
  }
}
