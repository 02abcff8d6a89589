/*
 * Keeps a journey summary row in step with a JourneySummaryViewModel: the model comes in through
 * setModel or setVariable and is watched for change notices. Its values are copied onto an image,
 * a direction text, a PerlView and a ProductSignetView. A change only sets bits in mDirtyFlags and
 * asks for a rebind. Later, executeBindings takes and clears those bits under the object's lock
 * and, if bit 0x1 (model set or changed) or bit 0x2 (full invalidation) is set, reads every getter
 * and pushes all values to the views, so both bits lead to the same full refresh.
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

import de.talnolor.data.LocationInfo;
import de.talnolor.planner.details.JourneySummaryViewModel;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.perl.PerlView;

public class HafViewKidsappJourneyBindingImpl extends HafViewKidsappJourneyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a new or changed model and bit 0x2 a full invalidation; the constructor
     * replaces the all-ones start value with 2 through invalidateAll, and executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView4;

    public HafViewKidsappJourneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's five views into an array indexed 0 to 4, which the
        // private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappJourneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots, matching the single registration at slot 0 in
        // setModel; bindings[2] and bindings[3] become the inherited perl and textProduct fields.
        super(bindingComponent, root, 1
                , (PerlView) bindings[2]
                , (ProductSignetView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag drops the marker that mapBindings used to locate that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.perl.setTag(null);
        this.textProduct.setTag(null);
        setRootTag(root);
        // Schedules a first pass that binds every view even before a model is set; with no model
        // the views receive null text and image and colour 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, so a pending 0x1 bit is replaced; executeBindings treats
            // 0x1 and 0x2 the same, so no update is lost.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 left by construction, counts as pending until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted and routed to setModel; for any other id nothing changes and
        // false tells the caller the variable is not part of this layout.
        if (13 == variableId) {
            setModel((JourneySummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable JourneySummaryViewModel Model) {
        // Points the change listener of slot 0 at the new model, so that model's later notices
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces under the same id 13 that setVariable accepts that the model property of this
        // binding changed, before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId returns false and requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((JourneySummaryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(JourneySummaryViewModel Model, int fieldId) {
        // Only a notice with field id 0 marks the model dirty; notices for other field ids return
        // false and leave the views untouched, since no single getter is tracked on its own.
        switch (fieldId) {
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
            // Reading and zeroing under the lock means a change that arrives while the views are
            // being set raises a fresh bit and is bound in a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelDirection = null;
        Drawable modelIconDrawable = null;
        PerlView.MarkerStyle modelMarkerStyle = null;
        LocationInfo modelProduct = null;
        int modelUpperPerlColor = 0;
        JourneySummaryViewModel model = this.model;
        int modelLowerPerlColor = 0;
        int modelMarkerColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the locals keep their defaults, so the image and direction are
                // cleared, all three colours become 0, and the marker style and product are passed
                // as null.
                if (model != null) {
                    // read model.direction
                    modelDirection = model.getDirection();
                    // read model.iconDrawable
                    modelIconDrawable = model.getIconDrawable();
                    // read model.markerStyle
                    modelMarkerStyle = model.getMarkerStyle();
                    // read model.product
                    modelProduct = model.getProduct();
                    // read model.upperPerlColor
                    modelUpperPerlColor = model.getUpperPerlColor();
                    // read model.lowerPerlColor
                    modelLowerPerlColor = model.getLowerPerlColor();
                    // read model.markerColor
                    modelMarkerColor = model.getMarkerColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven setters run together whenever either dirty bit is set; no view is updated
            // on its own.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelIconDrawable);
            TextViewBindingAdapter.setText(this.mboundView4, modelDirection);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setMarkerColor(modelMarkerColor);
            this.perl.setMarkerStyle(modelMarkerStyle);
            this.perl.setUpperLineColor(modelUpperPerlColor);
            this.textProduct.setProduct(modelProduct);
        }
    }
}
