/*
 * Declares the binding contract for the haf_view_news_feed layout. It holds an RssChannelViewModel
 * and an Actions handler as bindable variables and exposes the unread-badge TextView. The static
 * inflate and bind methods build or attach a concrete binding through ViewDataBinding with this
 * layout id. Overloads without a component argument pass DataBindingUtil's default component. The
 * setters are abstract, so recording dirty state and scheduling a rebind is left to the concrete
 * binding.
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
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;

public abstract class HafViewNewsFeedBinding extends ViewDataBinding {
  @Bindable
  protected RssChannelViewModel mModel;

  @Bindable
  protected Actions mActions;

  /**
   * This is the only view of this layout exposed as a public field. The subclass constructor fills
   * it from its mapped view array.
   */
  public final TextView newChannelMessagesBadge;

  protected HafViewNewsFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newChannelMessagesBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newChannelMessagesBadge = newChannelMessagesBadge;
  }

  public abstract void setModel(@Nullable RssChannelViewModel model);

  public RssChannelViewModel getModel() {
    return mModel;
  }

  public abstract void setActions(@Nullable Actions actions);

  public Actions getActions() {
    return mActions;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the view
   * itself.
   */
  public static HafViewNewsFeedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsFeedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<HafViewNewsFeedBinding>inflateInternal(inflater, R.layout.haf_view_news_feed, root, attachToRoot, component);
  }

  public static HafViewNewsFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsFeedBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<HafViewNewsFeedBinding>inflateInternal(inflater, R.layout.haf_view_news_feed, null, false, component);
  }

  /**
   * Attaches a binding to a view of this layout that is already inflated, instead of inflating a
   * new one.
   */
  public static HafViewNewsFeedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewNewsFeedBinding bind(View view, Object component) {
    return (HafViewNewsFeedBinding)bind(component, view, R.layout.haf_view_news_feed);
  }
}
