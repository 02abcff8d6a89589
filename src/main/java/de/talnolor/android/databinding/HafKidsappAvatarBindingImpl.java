/*
 * Binds an AvatarSelectionViewModel to one ImageView, which is the layout root, by setting its
 * background, its image and its click listener. setModel or setVariable stores the model,
 * registers it as observed field 0 and marks it dirty. Property changes that the model reports
 * arrive through onFieldChange and set further dirty bits. executeBindings later takes and clears
 * the collected bits and writes only the view properties those bits cover. The dirty bits are read
 * and written only inside synchronized blocks, so setters and a rebind on another thread do not
 * lose each other's changes.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.planner.kidsapp.avatar.AvatarSelectionViewModel;

public class HafKidsappAvatarBindingImpl extends HafKidsappAvatarBinding  {

    /**
     * Neither included layouts nor extra views found only by id exist, so mapBindings collects
     * just the tagged root view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // variables
    private AvatarClickListener mModelOnAvatarClickedAndroidViewViewOnClickListener;

    public HafKidsappAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array for the one bound view, the root ImageView at index
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HafKidsappAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        // Clears the layout tag that mapBindings used to find the view, leaving the tag free.
        this.kidsappAvatarIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit, so the first executeBindings
        // pushes every model value into the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks used by executeBindings (0x7 and 0x5), so the
                // background, the image and the listener are all rewritten. It is assigned rather
                // than OR-ed because a full rebind covers every other bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the binding id of the model variable
        if (13 == variableId) {
            setModel((AvatarSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable AvatarSelectionViewModel Model) {
        // Moves the property observer onto this model under local field id 0, which is why
        // onFieldChange only handles case 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in both masks, so replacing the model rebinds the background, the icon
            // and the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true tells the library that the change needs a rebind.
                return onChangeModel((AvatarSelectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AvatarSelectionViewModel Model, int fieldId) {
        // 0 marks a change of all properties, 70 a single bound property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to any other property are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step means that changes arriving during
            // the bind set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarSelectionViewModel model = mModel;
        android.graphics.drawable.Drawable modelIcon = null;
        android.graphics.drawable.Drawable modelBackgroundDrawable = null;
        AvatarClickListener modelOnAvatarClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null model the drawable stays null, so the background is cleared.
            if (model != null) {
                // read model.backgroundDrawable
                modelBackgroundDrawable = model.getBackgroundDrawable();
            }


            // If the model is null, the listener and the icon stay null, which removes the click
            // listener and the image from the view.
            if (((dirtyFlags & 0x5L) != 0) && (model != null)) {

                        if (mModelOnAvatarClickedAndroidViewViewOnClickListener == null) {
                            // Created once and reused, so a rebind does not allocate a new
                            // listener each time.
                            mModelOnAvatarClickedAndroidViewViewOnClickListener = new AvatarClickListener();
                        }

                        // read model::onAvatarClicked
                        modelOnAvatarClickedAndroidViewViewOnClickListener = mModelOnAvatarClickedAndroidViewViewOnClickListener.setValue(model);
                        // read model.icon
                        modelIcon = model.getIcon();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.kidsappAvatarIcon, modelBackgroundDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.kidsappAvatarIcon.setOnClickListener(modelOnAvatarClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.kidsappAvatarIcon, modelIcon);
        }
    }
    // Listener Stub Implementations
    public static class AvatarClickListener implements View.OnClickListener{
        private AvatarSelectionViewModel value;
        public AvatarClickListener setValue(AvatarSelectionViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is the model passed to the last setValue that returned this instance.
            this.value.onAvatarClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
