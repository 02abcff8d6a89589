/*
 * Declares the typed binding for the haf_view_get_help_contact layout and holds the
 * ContactItemViewModel that its concrete subclass binds. Every static inflate and bind method
 * funnels into ViewDataBinding with that layout id, so the returned object is of this type.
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
import de.talnolor.emergencycontact.gethelp.ContactItemViewModel;

public abstract class HafViewGetHelpContactBinding extends ViewDataBinding {
  @Bindable
  protected ContactItemViewModel mModel;

  protected HafViewGetHelpContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ContactItemViewModel model);

  @Nullable
  public ContactItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil. With attachToRoot false, the new view
    // only takes its layout parameters from root and is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafViewGetHelpContactBinding>inflateInternal(inflater, R.layout.haf_view_get_help_contact, root, attachToRoot, component);
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated without a container's layout parameters and is returned
    // detached.
    return ViewDataBinding.<HafViewGetHelpContactBinding>inflateInternal(inflater, R.layout.haf_view_get_help_contact, null, false, component);
  }

  public static HafViewGetHelpContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafViewGetHelpContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the layout id tells the library which binding to
    // create for it.
    return (HafViewGetHelpContactBinding)bind(component, view, R.layout.haf_view_get_help_contact);
  }
}
