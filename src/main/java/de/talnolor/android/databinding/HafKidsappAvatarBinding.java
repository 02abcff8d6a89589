/*
 * Declares the typed binding for the avatar layout: one ImageView field and a bindable
 * AvatarSelectionViewModel. Its inflate and bind factories resolve the layout resource and return
 * the binding instance that the data-binding runtime builds for it.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.planner.kidsapp.avatar.AvatarSelectionViewModel;

public abstract class HafKidsappAvatarBinding extends ViewDataBinding {
  public final ImageView kidsappAvatarIcon;

  @Bindable
  protected AvatarSelectionViewModel mModel;

  protected HafKidsappAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView kidsappAvatarIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsappAvatarIcon = kidsappAvatarIcon;
  }

  public abstract void setModel(@Nullable AvatarSelectionViewModel model);

  @Nullable
  public AvatarSelectionViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which the deprecated overload below lets callers
    // replace.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the avatar layout into the given parent, attaching it only if attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<HafKidsappAvatarBinding>inflateInternal(inflater, R.layout.haf_kidsapp_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so the caller must add the returned root to
    // a hierarchy.
    return ViewDataBinding.<HafKidsappAvatarBinding>inflateInternal(inflater, R.layout.haf_kidsapp_avatar, null, false, component);
  }

  @NonNull
  public static HafKidsappAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafKidsappAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated avatar layout, because the lookup is keyed on that
    // layout resource.
    return (HafKidsappAvatarBinding)bind(component, view, R.layout.haf_kidsapp_avatar);
  }
}
