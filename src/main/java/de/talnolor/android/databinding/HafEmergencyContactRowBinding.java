/*
 * Declares the typed binding for the haf_emergency_contact_row layout. It holds three view
 * references, one icon and two text views, plus the bindable EmergencyContactViewModel slot.
 * Static factories either inflate that layout or wrap a view that is already inflated. The forms
 * without a component pass DataBindingUtil's default component to the deprecated overloads, and
 * those call inflateInternal or the ViewDataBinding bind with this layout's resource id. Storing
 * the model and scheduling a rebind are left to the subclass's setModel.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;
import de.talnolor.emergencycontact.overview.EmergencyContactViewModel;

public abstract class HafEmergencyContactRowBinding extends ViewDataBinding {
  /**
   * The subclass constructor hands these views in and they are never reassigned, so references
   * taken from the binding stay valid for its lifetime.
   */
  @NonNull
  public final ImageView emergencyContactIcon;

  @NonNull
  public final TextView emergencyContactName;

  @NonNull
  public final TextView emergencyContactPhonenumber;

  /**
   * In the shown subclass only setModel writes this field, so it is null until a model has been
   * supplied.
   */
  @Bindable
  protected EmergencyContactViewModel mModel;

  protected HafEmergencyContactRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emergencyContactIcon, TextView emergencyContactName,
      TextView emergencyContactPhonenumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emergencyContactIcon = emergencyContactIcon;
    this.emergencyContactName = emergencyContactName;
    this.emergencyContactPhonenumber = emergencyContactPhonenumber;
  }

  public abstract void setModel(@Nullable EmergencyContactViewModel model);

  @Nullable
  public EmergencyContactViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the row is not added to it.
   */
  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafEmergencyContactRowBinding>inflateInternal(inflater, R.layout.haf_emergency_contact_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HafEmergencyContactRowBinding>inflateInternal(inflater, R.layout.haf_emergency_contact_row, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static HafEmergencyContactRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from haf_emergency_contact_row.
   */
  @NonNull
  @Deprecated
  public static HafEmergencyContactRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (HafEmergencyContactRowBinding)bind(component, view, R.layout.haf_emergency_contact_row);
  }
}
