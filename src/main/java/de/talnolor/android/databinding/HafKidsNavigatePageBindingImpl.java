/*
 * Drives a MagicalTransitionLayout root from a NavigateItemViewModel: it hands the model to that
 * layout and chooses the layout's current layout from the model's expanded state. The model is
 * observed as local field 0. onChangeModel sorts its change reports into two dirty bits, one for a
 * general change and one for an expanded-only change, so toggling expanded switches the layout
 * without handing the model over again. Bits are raised under the instance lock and consumed
 * together by executeBindings.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HafKidsNavigatePageBindingImpl extends HafKidsNavigatePageBinding {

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
    private final de.talnolor.ui.view.MagicalTransitionLayout mboundView0;

    public HafKidsNavigatePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One bound view, the MagicalTransitionLayout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HafKidsNavigatePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (de.talnolor.ui.view.MagicalTransitionLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks a full rebind. Because it falls inside both the 0x7 and 0x5 masks in
                // executeBindings, it reapplies both the layout choice and the model.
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
        // Only variable id 13 maps to the model; any other id returns false and stores nothing.
        if (13 == variableId) {
            setModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model) {
        // The observed model is swapped before it is stored, so reports from a replaced model no
        // longer reach onFieldChange.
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
                return onChangeModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A general change (0) sets the model bit, which reapplies both the model and the layout
     * choice. An expanded change (79) sets only bit 1, which refreshes the layout choice alone.
     * Any other id returns false and no rebind follows.
     */
    private boolean onChangeModel(de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model, int fieldId) {
        switch (fieldId) {
            // any property of the model changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // the expanded property changed
            case 79: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean modelIsExpanded = false;
        int currentLayout = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model = mModel;
        boolean modelIsExpanded1 = false;



        // Any of the three bits re-reads expanded. A null model counts as not expanded.
        if ((dirtyFlags & 0x7L) != 0) {


                if (Model != null) {
                    // read Model.expanded
                    modelIsExpanded = Model.isExpanded();
                }

                // read !Model.expanded
                modelIsExpanded1 = !modelIsExpanded;

            if ((dirtyFlags & 0x7L) != 0) {
                if(modelIsExpanded1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // collapsed pages show layout 1, expanded pages layout 2
            currentLayout = ((modelIsExpanded1) ? (1) : (2));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setCurrentLayout(currentLayout);
        }
        // Mask 0x5 skips bit 1. For example, a change with fieldId 79 sets only 0x2, so
        // setCurrentLayout runs but the model is not handed to the layout again.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setModel(Model);
        }
    }
    // dirty flag; bit 0: model, bit 1: model.expanded, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
