/*
 * Fills the date TextView from a DateEntryViewModel. setModel stores the model, sets bit 0x1 and
 * requests a rebind; executeBindings then copies the date text and content description into the
 * view. The model is never registered for observation, so a change inside it shows only after
 * setModel or invalidateAll is called again. Dirty bits are read and cleared under a lock on this
 * binding.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class HafViewStationtableOverviewDateBindingImpl extends HafViewStationtableOverviewDateBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public HafViewStationtableOverviewDateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There is one bound view: index 0, the TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private HafViewStationtableOverviewDateBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero observed fields, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    this.textConnectionDate.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit. The 0x3 mask in executeBindings covers it, so a full
      // invalidation rewrites both values.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (13 == variableId) {
      setModel((de.talnolor.location.stationtable.entries.DateEntryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable de.talnolor.location.stationtable.entries.DateEntryViewModel Model) {
    // No updateRegistration call is made here, so property changes inside the model do not reach
    // this binding.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can mark anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence modelDateText = null;
    java.lang.CharSequence modelDateContentDescription = null;
    de.talnolor.location.stationtable.entries.DateEntryViewModel Model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {



      // A null model leaves both values null, which clears the text and its content description.
      if (Model != null) {
        // read model.dateContentDescription
        modelDateContentDescription = Model.getDateContentDescription();
        // read model.dateText
        modelDateText = Model.getDateText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // getBuildSdkInt() gives the device SDK level. The content description is set only at level
      // 4 or above.
      if (getBuildSdkInt() >= 4) {
        this.textConnectionDate.setContentDescription(modelDateContentDescription);
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textConnectionDate, modelDateText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): invalidate all
  flag mapping end*/
}
