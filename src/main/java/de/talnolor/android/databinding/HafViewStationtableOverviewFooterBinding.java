/*
 * Declares the binding for the station table footer: three buttons, a CustomListView for messages,
 * a legend text and a note text, all fed from a FooterViewModel. The static inflate and bind
 * overloads forward to their component-taking forms, which call ViewDataBinding.inflateInternal or
 * bind with the footer layout id. setModel is left to the subclass. getModel returns the stored
 * model, which may be null.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.location.stationtable.entries.FooterViewModel;
import de.talnolor.ui.view.CustomListView;

public abstract class HafViewStationtableOverviewFooterBinding extends ViewDataBinding {
  /**
   * The subclass enables this button from print2WebButtonsEnabled, shows or hides it from the
   * download visibility, and routes its click to the Print2Web handler.
   */
  @NonNull
  public final Button buttonDownloadP2w;

  /**
   * Its click goes to the model's onLaterButtonClick, and its label is the model's scroll button
   * text.
   */
  @NonNull
  public final Button buttonLater;

  /**
   * Shares the enabled state and the click handler with buttonDownloadP2w, but its visibility
   * follows the update getter.
   */
  @NonNull
  public final Button buttonUpdateP2w;

  /**
   * Receives the model's message adapter and item click listener.
   */
  @NonNull
  public final CustomListView rtLowerMessageList;

  /**
   * Both its text and its visibility come from the model's legend getters.
   */
  @NonNull
  public final TextView textLegend;

  @NonNull
  public final TextView textNote;

  @Bindable
  protected FooterViewModel mModel;

  protected HafViewStationtableOverviewFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonDownloadP2w, Button buttonLater, Button buttonUpdateP2w,
      CustomListView rtLowerMessageList, TextView textLegend, TextView textNote) {
    // The view arguments arrive already cast from the subclass's mapped array and are kept as
    // public final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDownloadP2w = buttonDownloadP2w;
    this.buttonLater = buttonLater;
    this.buttonUpdateP2w = buttonUpdateP2w;
    this.rtLowerMessageList = rtLowerMessageList;
    this.textLegend = textLegend;
    this.textNote = textNote;
  }

  public abstract void setModel(@Nullable FooterViewModel model);

  @Nullable
  public FooterViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStationtableOverviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HafViewStationtableOverviewFooterBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_overview_footer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableOverviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment, so the inflated view stands alone.
    return ViewDataBinding.<HafViewStationtableOverviewFooterBinding>inflateInternal(inflater, R.layout.haf_view_stationtable_overview_footer, null, false, bindingComponent);
  }

  @NonNull
  public static HafViewStationtableOverviewFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewStationtableOverviewFooterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was laid out from haf_view_stationtable_overview_footer.
    return (HafViewStationtableOverviewFooterBinding)bind(bindingComponent, view, R.layout.haf_view_stationtable_overview_footer);
  }
}
