/*
 * Declares the typed binding for the haf_screen_news_item layout around a bindable RssItem model;
 * it holds no view fields of its own. Its static inflate and bind methods create the instance from
 * that layout and cast it to this type. The subclass's setModel fills mModel, which getModel
 * returns.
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
import de.talnolor.data.rss.RssItem;

public abstract class HafScreenNewsItemBinding extends ViewDataBinding {
  @Bindable
  protected RssItem mModel;

  /**
   * The observed-slot count goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected HafScreenNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable RssItem Model);

  @Nullable
  public RssItem getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HafScreenNewsItemBinding)inflateInternal(inflater, R.layout.haf_screen_news_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the caller places the returned root itself.
    return (HafScreenNewsItemBinding)inflateInternal(inflater, R.layout.haf_screen_news_item, null, false, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenNewsItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view already inflated from haf_screen_news_item instead of inflating a new one.
    return (HafScreenNewsItemBinding)bind(bindingComponent, view, R.layout.haf_screen_news_item);
  }
}
