/*
 * Binds a transfer row to a TransferViewModel: an icon, a label chosen between a walk and a
 * transfer string, and the line colours and styles of a PerlView. setModel or setVariable
 * registers the model for change notices, sets bit 0x1 and requests a rebind. Construction sets
 * bit 0x2 so the first pass runs without a model. executeBindings reads and zeroes the flags under
 * the lock, reads the getters, picks the label from string resources by isWalk, and applies every
 * value in one go.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.planner.details.TransferViewModel;
import de.talnolor.ui.view.perl.PerlView;

public class HafViewKidsappTransferBindingImpl extends HafViewKidsappTransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView3;

    public HafViewKidsappTransferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped, indices 0 to 3; only bindings[2], the PerlView, goes to the super
        // constructor, and the others are kept in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (PerlView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.perl.setTag(null);
        setRootTag(root);
        // Triggers the first bind, which with no model shows the transfer label and clears the
        // icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 0x2; executeBindings handles 0x1 and 0x2 the same way.
            mDirtyFlags = 2L;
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
        // Id 13, the same id announced in setModel, is the only one routed to setModel; others
        // return false.
        if (13 == variableId) {
            setModel((TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TransferViewModel Model) {
        // Registers the new model at slot 0, the one slot counted by the 1 passed to the super
        // constructor.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((TransferViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(TransferViewModel Model, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; other ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock that reads the flags keeps a concurrent change from being
            // dropped.
            mDirtyFlags = 0;
        }
        TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        Drawable modelIconDrawable = null;
        TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;
        int modelUpperPerlColor = 0;
        boolean modelWalk = false;
        int modelLowerPerlColor = 0;
        TransferViewModel model = mModel;
        String javaLangStringModelWalk = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves isWalk false, both colours 0, the styles and icon null, so
                // the transfer label is shown.
                if (model != null) {
                    // read model.lowerPerlStyle
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.isWalk
                    modelWalk = model.isWalk();
                    // read model.upperPerlStyle
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                    // read model.iconDrawable
                    modelIconDrawable = model.getIconDrawable();
                    // read model.upperPerlColor
                    modelUpperPerlColor = model.getUpperPerlColor();
                    // read model.lowerPerlColor
                    modelLowerPerlColor = model.getLowerPerlColor();
                }
        if((dirtyFlags & 0x3L) != 0) {
                if(modelWalk) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The label is looked up through mboundView3's resources on every pass: the
                // haf_kids_walk string when isWalk is true, otherwise haf_kids_transfer, so a null
                // model also yields the transfer text.
                if(modelWalk) {
                    // read R.string.haf_kids_walk
                    javaLangStringModelWalk = mboundView3.getResources().getString(R.string.haf_kids_walk);
                }
                else {
                    // read R.string.haf_kids_transfer
                    javaLangStringModelWalk = mboundView3.getResources().getString(R.string.haf_kids_transfer);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All setters run together whenever bit 0x1 or 0x2 was set; no view is updated on its
            // own.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelIconDrawable);
            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringModelWalk);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setLowerLineStyle(modelLowerPerlStyle);
            this.perl.setUpperLineColor(modelUpperPerlColor);
            // Here the PerlView receives only line colours and styles; no marker setter is called.
            this.perl.setUpperLineStyle(modelUpperPerlStyle);
        }
    }
}
