/*
 * Abstract binding for the haf_screen_takemethere_item_edit layout. It exposes the layout's views
 * as public fields, holds the bound model and actions, and offers static factories that inflate
 * the layout or bind an existing view hierarchy to it. The setters are abstract: a concrete
 * subclass stores the values in mModel and mActions and schedules the view updates. The getters
 * here only return those fields.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditModel;

public abstract class HafScreenTakemethereItemEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonCurrentPosition;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView buttonTakemethereLocation;

  @NonNull
  public final Button buttonTakemetherePickCustomicon;

  @NonNull
  public final FrameLayout fragmentMap;

  @NonNull
  public final ImageView imageviewTakemethereCustomicon;

  @NonNull
  public final EditText inputTakemethereName;

  /**
   * Marked bindable so that changes to this variable can be announced under its variable id.
   * Subclasses write it in setModel.
   */
  @Bindable
  protected TakeMeThereItemEditModel mModel;

  /**
   * Written by the subclass in setActions; it supplies the click handlers for the layout's
   * buttons.
   */
  @Bindable
  protected TakeMeThereItemEditActions mActions;

  /**
   * Receives views that the subclass constructor has already cast out of the array mapped from the
   * inflated layout. _localFieldCount is the number of observable slots the subclass uses.
   */
  protected HafScreenTakemethereItemEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonCurrentPosition, Button buttonDelete,
      Button buttonSave, TextView buttonTakemethereLocation,
      Button buttonTakemetherePickCustomicon, FrameLayout fragmentMap,
      ImageView imageviewTakemethereCustomicon, EditText inputTakemethereName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCurrentPosition = buttonCurrentPosition;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonTakemethereLocation = buttonTakemethereLocation;
    this.buttonTakemetherePickCustomicon = buttonTakemetherePickCustomicon;
    this.fragmentMap = fragmentMap;
    this.imageviewTakemethereCustomicon = imageviewTakemethereCustomicon;
    this.inputTakemethereName = inputTakemethereName;
  }

  /**
   * Implementations store the model and request a rebind of the views that depend on it.
   */
  public abstract void setModel(@Nullable TakeMeThereItemEditModel model);

  @Nullable
  public TakeMeThereItemEditModel getModel() {
    return mModel;
  }

  public abstract void setActions(@Nullable TakeMeThereItemEditActions actions);

  @Nullable
  public TakeMeThereItemEditActions getActions() {
    return mActions;
  }

  /**
   * Uses the default binding component. The layout is attached to root only when attachToRoot is
   * true; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data binding machinery and returns the
    // binding created for it, typed as this class.
    return ViewDataBinding.<HafScreenTakemethereItemEditBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit, root, attachToRoot, component);
  }

  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root view is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafScreenTakemethereItemEditBinding>inflateInternal(inflater, R.layout.haf_screen_takemethere_item_edit, null, false, component);
  }

  public static HafScreenTakemethereItemEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafScreenTakemethereItemEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view hierarchy that was inflated from haf_screen_takemethere_item_edit and returns
    // the binding for it, cast to this type.
    return (HafScreenTakemethereItemEditBinding)bind(component, view, R.layout.haf_screen_takemethere_item_edit);
  }
}
