/*
 * Declares the typed binding for the haf_screen_push_center_main layout. It exposes the tab host,
 * tab widget, tab content frame and view pager as public fields, together with a bindable
 * PushCenterMain model. The static inflate and bind methods create the instance from that layout
 * and cast it. The subclass supplies the four views to the constructor and writes mModel in
 * setModel, which getModel returns.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.android.R;
import de.talnolor.ui.notification.viewmodel.PushCenterMain;
import de.talnolor.ui.view.TabHostView;

public abstract class HafScreenPushCenterMainBinding extends ViewDataBinding {
  @NonNull
  public final TabHostView tabHostViewPushCenter;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final ViewPager tabpager;

  @NonNull
  public final TabWidget tabs;

  @Bindable
  protected PushCenterMain mModel;

  /**
   * The four views arrive from the subclass; they are final and assigned only here.
   */
  protected HafScreenPushCenterMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabHostView tabHostViewPushCenter, FrameLayout tabcontent,
      ViewPager tabpager, TabWidget tabs) {
    // The observed-slot count is passed through unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabHostViewPushCenter = tabHostViewPushCenter;
    this.tabcontent = tabcontent;
    this.tabpager = tabpager;
    this.tabs = tabs;
  }

  public abstract void setModel(@Nullable PushCenterMain Model);

  @Nullable
  public PushCenterMain getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HafScreenPushCenterMainBinding)inflateInternal(inflater, R.layout.haf_screen_push_center_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return (HafScreenPushCenterMainBinding)inflateInternal(inflater, R.layout.haf_screen_push_center_main, null, false, bindingComponent);
  }

  @NonNull
  public static HafScreenPushCenterMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenPushCenterMainBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view already inflated from haf_screen_push_center_main instead of inflating a new
    // one.
    return (HafScreenPushCenterMainBinding)bind(bindingComponent, view, R.layout.haf_screen_push_center_main);
  }
}
