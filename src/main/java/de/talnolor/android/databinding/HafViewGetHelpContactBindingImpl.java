/*
 * Binds a ContactItemViewModel to one contact row: an icon, a name text, and two clickable
 * containers, one of which also gets an enabled state. setModel sets bit 0x1 in mDirtyFlags and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings consumes both, copying the
 * name, icon and SMS-enabled flag into the views, and attaches the two click listeners on a full
 * invalidation. Clicks come back to _internalCallbackOnClick with the id each ClickListener was
 * created with and are forwarded to the model's onSendMessage or onCallNow.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.emergencycontact.gethelp.ContactItemViewModel;

public class HafViewGetHelpContactBindingImpl extends HafViewGetHelpContactBinding implements de.talnolor.android.listeners.ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is located by id alone; all six slots are filled from the layout tags.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.ImageView mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.LinearLayout mboundView2;

  @NonNull
  private final android.widget.ImageView mboundView3;

  @NonNull
  private final android.widget.LinearLayout mboundView4;

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback16;

  @Nullable
  private final android.view.View.OnClickListener mCallback17;

  public HafViewGetHelpContactBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HafViewGetHelpContactBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);

    // The field names run one behind the slot indexes: rootLayout is slot 0, mboundView0 is slot
    // 1, and so on up to mboundView4 in slot 5.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    this.mboundView0 = (android.widget.ImageView) bindings[1];
    this.mboundView0.setTag(null);

    this.mboundView1 = (android.widget.TextView) bindings[2];
    this.mboundView1.setTag(null);

    this.mboundView2 = (android.widget.LinearLayout) bindings[3];
    this.mboundView2.setTag(null);

    this.mboundView3 = (android.widget.ImageView) bindings[4];
    this.mboundView3.setTag(null);

    this.mboundView4 = (android.widget.LinearLayout) bindings[5];
    this.mboundView4.setTag(null);

    setRootTag(root);
    // listeners
    mCallback16 = new de.talnolor.android.listeners.ClickListener(this, 2);

    // The ids match the cases in _internalCallbackOnClick: id 1 (mCallback17) leads to
    // onSendMessage and id 2 (mCallback16) to onCallNow, so swapping the ids swaps the two
    // actions.
    mCallback17 = new de.talnolor.android.listeners.ClickListener(this, 1);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x2, which both the value mask 0x3 and the listener mask 0x2 include, so the next
      // pass writes the values and the listeners.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 13 is the binding id of the model variable
    if (13 == variableId) {
      setModel((ContactItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ContactItemViewModel Model) {
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelName = null;
    boolean modelSmsButtonEnabled = false;
    android.graphics.drawable.Drawable modelContactIcon = null;
    ContactItemViewModel model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {

      // With a null model the icon and name are cleared and smsButtonEnabled stays false, so
      // mboundView2 and mboundView3 are both disabled.
      if (model != null) {
        // read model.name
        modelName = model.getName();
        // read model.smsButtonEnabled
        modelSmsButtonEnabled = model.isSmsButtonEnabled();
        // read model.contactIcon
        modelContactIcon = model.getContactIcon();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter
          .setImageDrawable(this.mboundView0, modelContactIcon);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelName);
      // One flag drives two views. For example, smsButtonEnabled true enables both mboundView2 and
      // mboundView3.
      this.mboundView2.setEnabled(modelSmsButtonEnabled);
      this.mboundView3.setEnabled(modelSmsButtonEnabled);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // The listeners depend on no model value, so they are attached only after invalidateAll.
      // mboundView2 sends a message and mboundView4 places a call.
      this.mboundView2.setOnClickListener(mCallback17);
      this.mboundView4.setOnClickListener(mCallback16);
    }
  }


  // callback impls
  @Override
  public final void _internalCallbackOnClick(int __internalId, android.view.View callbackArg_0) {
    switch (__internalId) {
      case 1: {
        // Each case reads mModel at click time and does nothing when no model is set.
        ContactItemViewModel model2 = mModel;
        // model2 != null
        boolean model2JavaLangObjectNull = false;

        model2JavaLangObjectNull = (model2) != (null);
        if (model2JavaLangObjectNull) {
          model2.onSendMessage();
        }
        break;
      }
      case 2: {
        ContactItemViewModel model1 = mModel;
        // model1 != null
        boolean model1JavaLangObjectNull = false;

        model1JavaLangObjectNull = (model1) != (null);
        if (model1JavaLangObjectNull) {
          model1.onCallNow();
        }
        break;
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
