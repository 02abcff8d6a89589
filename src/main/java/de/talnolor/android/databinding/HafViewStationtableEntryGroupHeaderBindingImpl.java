/*
 * Binds a GroupHeaderViewModel to the header row by copying its group icon and group name into an
 * ImageView and a TextView. The values come from plain getters, not LiveData, so there are no
 * observed fields; a change inside the model appears only after setModel or invalidateAll is
 * called again. Bit 0x1 marks a new model and 0x2 marks an invalidate. executeBindings takes and
 * clears the bits under the lock and updates both views if either bit is set.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HafViewStationtableEntryGroupHeaderBindingImpl extends HafViewStationtableEntryGroupHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HafViewStationtableEntryGroupHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout is 0, the icon is 1 and the line-name text is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableEntryGroupHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, since this binding registers no LiveData.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageProductIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLineName.setTag(null);
        setRootTag(root);
        // The first pass therefore always runs, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 13 is the only variable id accepted; any other id returns false.
        if (13 == variableId) {
            setModel((de.talnolor.location.stationtable.entries.GroupHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.location.stationtable.entries.GroupHeaderViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 falls under mask 0x3 in executeBindings, so a new model refreshes both
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.location.stationtable.entries.GroupHeaderViewModel Model = mModel;
        java.lang.CharSequence modelGroupName = null;
        android.graphics.drawable.Drawable modelGroupIcon = null;

        // Mask 0x3 means a new model or an invalidate; both views are always updated together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both stay null, so the icon is cleared and the text is set to
                // null.
                if (Model != null) {
                    // read Model.groupName
                    modelGroupName = Model.getGroupName();
                    // read Model.groupIcon
                    modelGroupIcon = Model.getGroupIcon();
                }


        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageProductIcon, modelGroupIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLineName, modelGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
