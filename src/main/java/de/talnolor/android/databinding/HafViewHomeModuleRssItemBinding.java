/*
 * Declares the typed binding for the home RSS item layout. It exposes the image view and the
 * bindable model field, and leaves setModel to the generated subclass. Every inflate and bind
 * overload ends in the base class with the haf_view_home_module_rss_item layout: inflate creates
 * the views, and bind attaches to an existing view tree.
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
import de.talnolor.ui.news.viewmodel.RssItemViewModel;
import de.talnolor.ui.view.OnlineImageView;

public abstract class HafViewHomeModuleRssItemBinding extends ViewDataBinding {
  @NonNull
  public final OnlineImageView imageRssItemImage;

  @Bindable
  protected RssItemViewModel model;

  protected HafViewHomeModuleRssItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OnlineImageView imageRssItemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRssItemImage = imageRssItemImage;
  }

  public abstract void setModel(@Nullable RssItemViewModel model);

  @Nullable
  public RssItemViewModel getModel() {
    return model;
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the Object-typed overload, which does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout into root and returns the matching binding;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<HafViewHomeModuleRssItemBinding>inflateInternal(inflater, R.layout.haf_view_home_module_rss_item, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<HafViewHomeModuleRssItemBinding>inflateInternal(inflater, R.layout.haf_view_home_module_rss_item, null, false, component);
  }

  public static HafViewHomeModuleRssItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HafViewHomeModuleRssItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for the view and this layout id. The cast assumes the
    // view was inflated from this layout.
    return (HafViewHomeModuleRssItemBinding)bind(component, view, R.layout.haf_view_home_module_rss_item);
  }
}
