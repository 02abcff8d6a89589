/*
 * Binds a NavigateItemViewModel to a single TextView: its visibility follows isDoneButtonVisible,
 * and a tap calls onDoneClicked on the current model. The model is registered as observed local
 * field 0, so a property change reported by the model reaches onFieldChange, raises bit 0 and
 * returns true, which the base class treats as a reason to rebind. setModel, invalidateAll and
 * those callbacks only set bits under the instance lock. executeBindings clears the bits and
 * applies them to the view.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.listeners.ClickListener;

public class HafKidsNavigateButtonFinishBindingImpl extends HafKidsNavigateButtonFinishBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public HafKidsNavigateButtonFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view, the TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HafKidsNavigateButtonFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot that updateRegistration(0, ...) uses for the
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.kidsNavigateButtonFinish.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending model bit, but mask 0x3 in executeBindings still
                // re-reads the model on a full rebind.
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
        // Only variable id 13 maps to the model; other ids return false without storing anything.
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
        // Registration comes first, so the previous model stops being observed and a non-null new
        // one starts; with null, the old listener is just dropped.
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
    private boolean onChangeModel(de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model, int fieldId) {
        // Only fieldId 0 is handled. Any other property id reported by the model returns false and
        // causes no rebind.
        switch (fieldId) {
            // any property of the model changed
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
        int modelIsDoneButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        boolean modelIsDoneButtonVisible = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model = mModel;



        // Runs on a model change or a full rebind. A null model leaves modelIsDoneButtonVisible
        // false.
        if ((dirtyFlags & 0x3L) != 0) {


                if (Model != null) {
                    // read Model.doneButtonVisible
                    modelIsDoneButtonVisible = Model.isDoneButtonVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsDoneButtonVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read Model.doneButtonVisible ? View.VISIBLE : View.INVISIBLE
            modelIsDoneButtonVisibleViewVISIBLEViewINVISIBLE = ((modelIsDoneButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Only a full rebind (bit 1) attaches the listener. Model changes leave it in place, since
        // the callback reads mModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.kidsNavigateButtonFinish.setOnClickListener(mCallback23);
        }
        // INVISIBLE rather than GONE keeps the button's space. For example, with a null model or
        // with isDoneButtonVisible() false, the button is hidden but still takes part in layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.kidsNavigateButtonFinish.setVisibility(modelIsDoneButtonVisibleViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * sourceId is not checked; only the one callback with id 1 exists.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model = mModel;



        // A click before a model is set, or after setModel(null), is ignored.
        modelJavaLangObjectNull = (Model) != (null);
        if (modelJavaLangObjectNull) {



            Model.onDoneClicked();
        }
    }
    // dirty flag; bit 0: model, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
