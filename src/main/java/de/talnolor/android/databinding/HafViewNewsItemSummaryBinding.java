/*
 * Declares the binding contract for the haf_view_news_item_summary layout. It carries an
 * RssItemViewModel and an Actions handler as bindable variables and exposes two TextViews: the
 * new-messages badge and the title. Inflation and binding go through ViewDataBinding with this
 * layout id, and overloads without a component argument use DataBindingUtil's default component.
 * The abstract setters leave dirty tracking and rebinding to the concrete binding.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;

public abstract class HafViewNewsItemSummaryBinding extends ViewDataBinding {
  @Bindable
  protected RssItemViewModel mModel;

  @Bindable
  protected Actions mActions;

  /**
   * In the concrete binding this badge gets the unread text, background and visibility derived
   * from the model's visited flag.
   */
  public final TextView newMessagesBadge;

  /**
   * Receives the model's title.
   */
  public final TextView textTitleLines;

  /**
   * The subclass passes both views from its mapped view array. _localFieldCount tells the base
   * class how many observables it may track.
   */
  protected HafViewNewsItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newMessagesBadge, TextView textTitleLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newMessagesBadge = newMessagesBadge;
    this.textTitleLines = textTitleLines;
  }

  public abstract void setModel(@Nullable RssItemViewModel model);

  public RssItemViewModel getModel() {
    return mModel;
  }

  public abstract void setActions(@Nullable Actions actions);

  public Actions getActions() {
    return mActions;
  }

  /**
   * attachToRoot decides whether the inflated row is added to root. With false, root only supplies
   * layout parameters.
   */
  public static HafViewNewsItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<HafViewNewsItemSummaryBinding>inflateInternal(inflater, R.layout.haf_view_news_item_summary, root, attachToRoot, component);
  }

  public static HafViewNewsItemSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsItemSummaryBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<HafViewNewsItemSummaryBinding>inflateInternal(inflater, R.layout.haf_view_news_item_summary, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static HafViewNewsItemSummaryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsItemSummaryBinding bind(View view, Object component) {
    return (HafViewNewsItemSummaryBinding)bind(component, view, R.layout.haf_view_news_item_summary);
  }
}
