/*
 * Concrete binding for the signet layout: it wires its single ProductSignetView to an
 * UngroupedEntryViewModel. setModel and changes in the model's entry LiveData only set bits in
 * mDirtyFlags and request a rebind. executeBindings then clears the bits, re-registers the
 * observer on entry, and pushes the current RouteLeg into the view with setProduct and the model's
 * signetMinWidth as its minimum width. Bits 0x1 (entry), 0x2 (model) and 0x4 (full invalidate)
 * decide which of those two updates run.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;

public class HafViewStationtableEntrySignetBindingImpl extends HafViewStationtableEntrySignetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HafViewStationtableEntrySignetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, entry, is tracked, hence the count 1 alongside the single mapped
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableEntrySignetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.ProductSignetView) bindings[0]
            );
        this.textLineName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks used by executeBindings (0x7 and 0x6), so the product and
                // the width are both applied on the next pass.
                mDirtyFlags = 0x4L;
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
        // 13 is the only accepted variable id; anything else returns false.
        if (13 == variableId) {
            setModel((UngroupedEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable UngroupedEntryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 triggers both updates; unlike the entry bit it also refreshes the minimum
            // width.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEntry((androidx.lifecycle.LiveData<de.talnolor.data.RouteLeg>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEntry(androidx.lifecycle.LiveData<de.talnolor.data.RouteLeg> ModelEntry, int fieldId) {
        // Only fieldId 0 marks the entry as changed; it sets 0x1, which refreshes the product
        // alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelSignetMinWidth = 0;
        androidx.lifecycle.LiveData<de.talnolor.data.RouteLeg> modelEntry = null;
        de.talnolor.location.stationtable.entries.UngroupedEntryViewModel model = mModel;
        de.talnolor.data.RouteLeg modelEntryGetValue = null;

        // 0x7 = entry (0x1) + model (0x2) + full invalidate (0x4); a change of entry alone reaches
        // this block but skips the width read below.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.entry
                    modelEntry = model.getEntry();
                }
                // Passing null when the model is missing drops the observer left from a previous
                // model.
                updateLiveDataRegistration(0, modelEntry);


                if (modelEntry != null) {
                    // read model.entry.getValue()
                    modelEntryGetValue = modelEntry.getValue();
                }

            // signetMinWidth is a plain int, not observed, so it is read only for 0x6; a null
            // model leaves the width at 0.
            if ((dirtyFlags & 0x6L) != 0 && model != null) {
                // read model.signetMinWidth
                modelSignetMinWidth = model.getSignetMinWidth();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.textLineName.setMinimumWidth(modelSignetMinWidth);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when the model, its entry LiveData or the value is missing.
            this.textLineName.setProduct(modelEntryGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.entry
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
