/*
 * Holds the typed view handles and the bindable variables for the onboarding variant of the item
 * edit layout, where the model is a TakeMeThereOnboardingPageViewModel and the actions are the
 * same TakeMeThereItemEditActions type. Apart from a labelled name field inside an input
 * container, it has the same name input, location text and avatar frame as the other edit layout,
 * but no save or delete buttons. Its static factories inflate
 * R.layout.haf_screen_takemethere_item_edit_onboarding or attach to a view already inflated from
 * it. The binding returned by the library fills the views from the model and actions that callers
 * pass through the abstract setters.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.view.ErasableEditText;

public abstract class HafScreenTakemethereItemEditOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonTakemethereLocation;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ErasableEditText inputTakemethereName;

  @NonNull
  public final ImageView kidsappAvatarEditIcon;

  @NonNull
  public final ImageView kidsappAvatarIcon;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final TextView textTakemethereName;

  /**
   * Read through getModel; assigned only by the setModel implementation.
   */
  @Bindable
  protected TakeMeThereOnboardingPageViewModel mModel;

  /**
   * The same actions type as the other edit layout, so one actions object can be used with either
   * layout.
   */
  @Bindable
  protected TakeMeThereItemEditActions mActions;

  /**
   * Receives views already located in the inflated hierarchy; the fields are final, so the handles
   * never change for the life of the binding.
   */
  protected HafScreenTakemethereItemEditOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonTakemethereLocation, LinearLayout inputContainer,
      ErasableEditText inputTakemethereName, ImageView kidsappAvatarEditIcon,
      ImageView kidsappAvatarIcon, FrameLayout layoutAvatar, TextView textTakemethereName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonTakemethereLocation = buttonTakemethereLocation;
    this.inputContainer = inputContainer;
    this.inputTakemethereName = inputTakemethereName;
    this.kidsappAvatarEditIcon = kidsappAvatarEditIcon;
    this.kidsappAvatarIcon = kidsappAvatarIcon;
    this.layoutAvatar = layoutAvatar;
    this.textTakemethereName = textTakemethereName;
  }

  /**
   * Implementations store the page model and mark the views derived from it for the next rebind;
   * null is accepted.
   */
  public abstract void setModel(@Nullable TakeMeThereOnboardingPageViewModel model);

  @Nullable
  public TakeMeThereOnboardingPageViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the actions and mark the views that use them for the next rebind; null
   * is accepted.
   */
  public abstract void setActions(@Nullable TakeMeThereItemEditActions actions);

  @Nullable
  public TakeMeThereItemEditActions getActions() {
    return mActions;
  }

  /**
   * Uses the library's default binding component; when attachToRoot is true, the inflated view is
   * added to root.
   */
  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed onboarding layout and wraps its views in a binding of this type.
    return ViewDataBinding.<HafScreenTakemethereItemEditOnboardingBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<HafScreenTakemethereItemEditOnboardingBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit_onboarding, null, false, component);
  }

  /**
   * For a view that already exists; it must be the root of the onboarding layout.
   */
  public static HafScreenTakemethereItemEditOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafScreenTakemethereItemEditOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for this layout id and view, and the cast narrows it to
    // this type.
    return (HafScreenTakemethereItemEditOnboardingBinding)bind(component, view, R.layout.haf_screen_takemethere_item_edit_onboarding);
  }
}
