/*
 * Binds one permission row: a ShowPermissionButtonModel fills the name, description, icon, on/off
 * text and colour, and the visibility of the separator. setPermissionData stores the model and
 * observes it. Each change sets bits in mDirtyFlags under a lock, through setPermissionData,
 * onFieldChange or markDirty. executeBindings then takes and clears those bits and writes only the
 * views whose bit mask matches. A row with no model shows "off" text, colour 0, a visible
 * separator and null text and icon.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.R;

/**
 * Data binding implementation for a single permission entry row.
 *
 * It binds the following values of the {@link de.talnolor.ui.view.ShowPermissionButtonModel}:
 * - the permission name
 * - the permission description
 * - the permission icon
 * - whether this is the last entry (hides the separator)
 * - the on/off value
 * - the on/off text color
 */
public class HafViewShowPermissionButtonBindingImpl extends HafViewShowPermissionButtonBinding  {

    /**
     * Both static fields stay null, so mapBindings gets no included layouts and no extra id
     * lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Set to 8 (View.GONE) when the model reports lastEntry, and to 0 (VISIBLE) otherwise.
     */
    @NonNull
    private final android.view.View separatorView;

    static {
        includedLayouts = null;
        sparseIds = null;
    }

    public HafViewShowPermissionButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested: 0 root layout, 1 icon, 2 name, 3 on/off, 4 description, 5
        // separator; the private constructor casts them by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds));
    }
    private HafViewShowPermissionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 holds the model that
        // setPermissionData registers.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags stops the views from being mapped again as unbound binding targets
        // once they are assigned.
        this.rootLayout.setTag(null);
        this.separatorView = (android.view.View) bindings[5];
        this.separatorView.setTag(null);
        this.permissionButtonDescription.setTag(null);
        this.permissionButtonIcon.setTag(null);
        this.permissionButtonName.setTag(null);
        this.permissionButtonOnoff.setTag(null);
        setRootTag(root);
        // This schedules the first full bind, so every view gets a value even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings (0x11, 0x13, 0x15, 0x19), so
                // this one bit refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted; a value of another type makes the cast throw
        // ClassCastException, and other ids return false.
        if (41 == variableId) {
            setPermissionData((de.talnolor.ui.view.ShowPermissionButtonModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPermissionData(@Nullable de.talnolor.ui.view.ShowPermissionButtonModel PermissionData) {
        // Registering under local id 0 routes later property changes of this model to
        // onFieldChange with localFieldId 0.
        updateRegistration(0, PermissionData);
        this.mPermissionData = PermissionData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 matches every mask in executeBindings, so swapping the model refreshes all
        // views.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the model, is observed, so any other id reports no change.
                return markDirty((de.talnolor.ui.view.ShowPermissionButtonModel) object, fieldId);
        }
        return false;
    }
    private boolean markDirty(de.talnolor.ui.view.ShowPermissionButtonModel object, int fieldId) {
        // Field id 0 marks the whole model dirty (0x1); each id below sets one bit that
        // executeBindings tests together with 0x1 and 0x10.
        if (fieldId == 0) {

            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Bit 0x2 feeds only mask 0x13, so a change here refreshes the on/off text but not its
        // colour; for example 0x2 & 0x15 is 0.
        if (fieldId == 44) {

            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Bit 0x4 feeds only mask 0x15, the text colour.
        if (fieldId == 42) {

            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Bit 0x8 feeds only mask 0x19, the separator visibility.
        if (fieldId == 92) {

            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the bind sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String permissionDataPermissionDescription = null;
        android.graphics.drawable.Drawable permissionDataPermissionIcon = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionDataLastEntry = false;
        int permissionDataLastEntryViewVisibility = 0;
        int permissionDataOnOffColorGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxPermissionDataOnOff = false;
        java.lang.String permissionOnOff = null;
        java.lang.String permissionDataPermissionName = null;
        // The model is read once into a local, so all views in this pass come from the same model.
        de.talnolor.ui.view.ShowPermissionButtonModel permissionData = mPermissionData;

        // 0x1f covers bits 0x1 to 0x10; with none set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Name, description and icon share one mask, so they are always read and written
            // together.
            if (((dirtyFlags & 0x11L) != 0)) {
                    if (permissionData != null) {
                        // read permissionData.permissionDescription
                        permissionDataPermissionDescription = permissionData.getPermissionDescription();
                        // read permissionData.permissionIcon
                        permissionDataPermissionIcon = permissionData.getPermissionIcon();
                        // read permissionData.permissionName
                        permissionDataPermissionName = permissionData.getPermissionName();
                    }
            }
            // With a null model onOff stays false, so the text falls back to the off string.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (permissionData != null) {
                        // read permissionData.onOff
                        androidxDatabindingViewDataBindingSafeUnboxPermissionDataOnOff = permissionData.getOnOff();
                    }
                if((dirtyFlags & 0x13L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionDataOnOff) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read permissionData.onOff ? @string/haf_settings_permissions_on : @string/haf_settings_permissions_off
                    permissionOnOff = androidxDatabindingViewDataBindingSafeUnboxPermissionDataOnOff ? permissionButtonOnoff.getResources().getString(R.string.haf_settings_permissions_on) : permissionButtonOnoff.getResources().getString(R.string.haf_settings_permissions_off);
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (permissionData != null) {
                        // read permissionData.onOffColor
                        permissionDataOnOffColorGet = permissionData.getOnOffColor();
                    }
            }
            // With a null model lastEntry stays false, so the separator shows (visibility 0).
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (permissionData != null) {
                        // read permissionData.lastEntry
                        androidxDatabindingViewDataBindingSafeUnboxPermissionDataLastEntry = permissionData.getLastEntry();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPermissionDataLastEntry) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read permissionData.lastEntry ? 8 : 0
                    permissionDataLastEntryViewVisibility = androidxDatabindingViewDataBindingSafeUnboxPermissionDataLastEntry ? 8 : 0;
            }
        }

        // The writes below use the same masks as the reads above, so a view is set only when its
        // value was just computed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.separatorView.setVisibility(permissionDataLastEntryViewVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.permissionButtonDescription, permissionDataPermissionDescription);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.permissionButtonIcon, permissionDataPermissionIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.permissionButtonName, permissionDataPermissionName);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.permissionButtonOnoff, permissionOnOff);
        }
        // With a null model the colour is 0.
        if ((dirtyFlags & 0x15L) != 0) {

            this.permissionButtonOnoff.setTextColor(permissionDataOnOffColorGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): permissionData
        flag 1 (0x2L): permissionData.onOff
        flag 2 (0x4L): permissionData.onOffColor
        flag 3 (0x8L): permissionData.lastEntry
        flag 4 (0x10L): null
        flag 5 (0x20L): permissionData.onOff ? @string/haf_settings_permissions_on : @string/haf_settings_permissions_off
        flag 6 (0x40L): permissionData.onOff ? @string/haf_settings_permissions_on : @string/haf_settings_permissions_off
        flag 7 (0x80L): permissionData.lastEntry ? 8 : 0
        flag 8 (0x100L): permissionData.lastEntry ? 8 : 0
    flag mapping end*/
}
