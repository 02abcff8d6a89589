/*
 * Declares the typed binding for the haf_screen_news_feed_list layout. It exposes the swipe
 * refresh view and a bindable NewsFeedList model. Its static inflate and bind methods create the
 * instance from that layout and cast it to this type. The subclass's setModel writes mModel, and
 * getModel reads it back.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.android.R;
import de.talnolor.ui.news.viewmodel.NewsFeedList;

public abstract class HafScreenNewsFeedListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefreshNews;

  @Bindable
  protected NewsFeedList mModel;

  protected HafScreenNewsFeedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout swipeRefreshNews) {
    // The observed-slot count goes straight to ViewDataBinding; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshNews = swipeRefreshNews;
  }

  public abstract void setModel(@Nullable NewsFeedList Model);

  @Nullable
  public NewsFeedList getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument pass DataBindingUtil's default component to the
    // deprecated variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HafScreenNewsFeedListBinding)inflateInternal(inflater, R.layout.haf_screen_news_feed_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller has to place the returned root
    // view itself.
    return (HafScreenNewsFeedListBinding)inflateInternal(inflater, R.layout.haf_screen_news_feed_list, null, false, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsFeedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsFeedListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from haf_screen_news_feed_list instead of inflating a new one.
    return (HafScreenNewsFeedListBinding)bind(bindingComponent, view, R.layout.haf_screen_news_feed_list);
  }
}
