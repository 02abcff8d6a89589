/*
 * Drives the start-trip row from a StartTripViewModel. setModel or setVariable stores the model,
 * registers for its change notices and flags it dirty. executeBindings later copies the hint,
 * time, lower line colour and style, and marker colour onto two texts and the PerlView. Bit 0x1
 * (model set or changed) and bit 0x2 (full invalidation, set at construction) in mDirtyFlags both
 * trigger the same complete refresh. The flags are read and zeroed under the object's lock, so a
 * change arriving mid-bind is kept for the next pass.
 */
package de.talnolor.android.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.planner.details.StartTripViewModel;
import de.talnolor.ui.view.perl.PerlView;

public class HafViewKidsappStartTripBindingImpl extends HafViewKidsappStartTripBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;

    public HafViewKidsappStartTripBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped, indices 0 to 3; bindings[1] becomes textStopTime and bindings[2]
        // becomes perl, while indices 0 and 3 are kept in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappStartTripBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (PerlView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.perl.setTag(null);
        this.textStopTime.setTag(null);
        setRootTag(root);
        // Schedules a first bind so the views are reset even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2; since executeBindings handles 0x1 and 0x2 alike,
            // nothing is lost.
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
        // Id 13 is the model variable, the same id that setModel announces through
        // notifyPropertyChanged; any other id returns false.
        if (13 == variableId) {
            setModel((StartTripViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StartTripViewModel Model) {
        // Slot 0 is the single observed slot counted by the 1 passed to the super constructor; its
        // notices come back through onFieldChange.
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
                return onModelChanged((StartTripViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(StartTripViewModel Model, int fieldId) {
        switch (fieldId) {
            // Only field id 0 dirties the model; other ids return false, so no rebind follows.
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
            // Zeroing inside the same lock as the read keeps a concurrent setModel from having its
            // bit cleared without being bound.
            mDirtyFlags = 0;
        }
        Spannable modelHint = null;
        TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        Spannable modelTime = null;
        int modelLowerPerlColor = 0;
        StartTripViewModel model = mModel;
        int modelMarkerColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves hint and time null, both colours 0 and the line style null,
                // which clears both texts.
                if (model != null) {
                    // read model.lowerPerlStyle
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.hint
                    modelHint = model.getHint();
                    // read model.lowerPerlColor
                    modelLowerPerlColor = model.getLowerPerlColor();
                    // read model.markerColor
                    modelMarkerColor = model.getMarkerColor();
                    // read model.time
                    modelTime = model.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This binding sets only the lower line and the marker on perl; the view's upper line
            // is left as it is.
            TextViewBindingAdapter.setText(this.mboundView3, modelHint);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setLowerLineStyle(modelLowerPerlStyle);
            this.perl.setMarkerColor(modelMarkerColor);
            TextViewBindingAdapter.setText(this.textStopTime, modelTime);
        }
    }
}
