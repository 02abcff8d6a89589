/*
 * Holds the typed view handles and the two bindable variables for the item edit layout, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory passes R.layout.haf_screen_takemethere_item_edit_kidsapp to the data binding
 * library and returns the result as this type. Callers then supply the model and the actions
 * through the abstract setters, which the subclass implements so that it can mark the affected
 * views and schedule a rebind.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.view.ErasableEditText;

public abstract class HafScreenTakemethereItemEditKidsappBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView buttonTakemethereLocation;

  @NonNull
  public final ErasableEditText inputTakemethereName;

  @NonNull
  public final ImageView kidsappAvatarEditIcon;

  @NonNull
  public final ImageView kidsappAvatarIcon;

  @NonNull
  public final FrameLayout layoutAvatar;

  /**
   * Read through getModel; written only by the subclass's setModel, which also registers for the
   * model's change notifications.
   */
  @Bindable
  protected KidsAppTakeMeThereItemEditModel mModel;

  /**
   * Read through getActions; written by setActions, which the subclass implements.
   */
  @Bindable
  protected TakeMeThereItemEditActions mActions;

  protected HafScreenTakemethereItemEditKidsappBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonDelete, Button buttonSave, TextView buttonTakemethereLocation,
      ErasableEditText inputTakemethereName, ImageView kidsappAvatarEditIcon,
      ImageView kidsappAvatarIcon, FrameLayout layoutAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonTakemethereLocation = buttonTakemethereLocation;
    this.inputTakemethereName = inputTakemethereName;
    this.kidsappAvatarEditIcon = kidsappAvatarEditIcon;
    this.kidsappAvatarIcon = kidsappAvatarIcon;
    this.layoutAvatar = layoutAvatar;
  }

  /**
   * Implementations store the model, mark every model-derived view for refresh and request a
   * rebind; null is allowed.
   */
  public abstract void setModel(@Nullable KidsAppTakeMeThereItemEditModel model);

  @Nullable
  public KidsAppTakeMeThereItemEditModel getModel() {
    return mModel;
  }

  public abstract void setActions(@Nullable TakeMeThereItemEditActions actions);

  @Nullable
  public TakeMeThereItemEditActions getActions() {
    return mActions;
  }

  /**
   * Uses the library's default binding component; when attachToRoot is true, the inflated layout
   * is added to root.
   */
  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and wraps its views in a binding, so callers never pass a
    // layout id.
    return ViewDataBinding.<HafScreenTakemethereItemEditKidsappBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit_kidsapp, root, attachToRoot, component);
  }

  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params declared on the layout's root are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafScreenTakemethereItemEditKidsappBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit_kidsapp, null, false, component);
  }

  /**
   * For a view that already exists; it must be the root inflated from this same layout.
   */
  public static HafScreenTakemethereItemEditKidsappBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafScreenTakemethereItemEditKidsappBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library finds the binding for this layout id and view, and the cast narrows it to this
    // type.
    return (HafScreenTakemethereItemEditKidsappBinding)bind(component, view, R.layout.haf_screen_takemethere_item_edit_kidsapp);
  }
}
