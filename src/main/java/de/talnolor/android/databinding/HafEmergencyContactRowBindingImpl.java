/*
 * Binds an EmergencyContactViewModel to the row: the contact photo, name and phone number go into
 * the icon and the two text views, and a tap on the inner LinearLayout calls the model's
 * onItemClick. setModel and invalidateAll record pending work as bits in mDirtyFlags under the
 * instance lock. executeBindings takes those bits in one step and uses them to choose which views
 * to touch. The model is never registered as an observed field (local field count 0, no
 * updateRegistration, onFieldChange returns false), so only a new setModel call refreshes the
 * views, not a change inside the model.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.listeners.ClickListener;

public class HafEmergencyContactRowBindingImpl extends HafEmergencyContactRowBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings collects the 5 bound views by index: 0 and 1 are the two LinearLayouts, and 2 to
     * 4 are the icon, name and phone number views.
     */
    public HafEmergencyContactRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HafEmergencyContactRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The tags were only needed by mapBindings to find these views, so they are cleared here.
        // setRootTag then ties the root view to this binding so a later bind() can find it.
        this.emergencyContactIcon.setTag(null);
        this.emergencyContactName.setTag(null);
        this.emergencyContactPhonenumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 1);
        // Schedules the first bind. It also replaces the all-ones initial value of mDirtyFlags
        // with bit 1 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending model bit is dropped. The model
                // is still rebound because executeBindings tests it with mask 0x3, which includes
                // bit 1.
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
        // Only variable id 13 is accepted. For any other id nothing is stored and false is
        // returned, so the caller can tell the variable is not part of this layout.
        if (13 == variableId) {
            setModel((de.talnolor.emergencycontact.overview.EmergencyContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.emergencycontact.overview.EmergencyContactViewModel Model) {
        // The field is written before the dirty bit is raised under the lock, so a pass that sees
        // bit 0 also sees the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding itself. requestRebind schedules
        // executeBindings instead of running it now.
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
        // Reading and clearing the flags in one locked step means a setModel that arrives during
        // this pass raises fresh bits and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelGetContactName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelGetContactPhoneNumber = null;
        de.talnolor.emergencycontact.overview.EmergencyContactViewModel Model = mModel;
        android.graphics.drawable.Drawable modelGetContactPhoto = null;

        // Either bit triggers a re-read, after setModel (0x1) or after invalidateAll (0x2). With a
        // null model the three locals stay null, so the drawable and both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read Model.contactName
                    androidxDatabindingViewDataBindingSafeUnboxModelGetContactName = Model.getContactName();
                    // read Model.contactPhoneNumber
                    androidxDatabindingViewDataBindingSafeUnboxModelGetContactPhoneNumber = Model.getContactPhoneNumber();
                    // read Model.contactPhoto
                    modelGetContactPhoto = Model.getContactPhoto();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.emergencyContactIcon, modelGetContactPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emergencyContactName, androidxDatabindingViewDataBindingSafeUnboxModelGetContactName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emergencyContactPhonenumber, androidxDatabindingViewDataBindingSafeUnboxModelGetContactPhoneNumber);
        }
        // Only bit 1 attaches the listener. A plain setModel (0x1) skips this, because mCallback2
        // never changes and reads mModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    /**
     * sourceId is not checked; this binding creates only one callback, with id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        de.talnolor.emergencycontact.overview.EmergencyContactViewModel Model = mModel;



        // The model is read when the click happens, so a click before any setModel, or after
        // setModel(null), does nothing.
        modelJavaLangObjectNull = (Model) != (null);
        if (modelJavaLangObjectNull) {



            Model.onItemClick();
        }
    }
    // dirty flag; bit 0: model, bit 1: initial binding of the click listener
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
