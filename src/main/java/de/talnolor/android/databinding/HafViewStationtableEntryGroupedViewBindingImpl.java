/*
 * Concrete binding for the grouped entry layout: it keeps three views from the mapped layout, a
 * bit mask mDirtyFlags of what must be recomputed, and one reusable click listener. setModel and
 * the LiveData change callbacks only set bits and request a rebind. executeBindings later takes
 * and clears the bits, reads the model's wrappedModel, clickable and showDivider LiveData,
 * re-registers observers on them, and pushes the values into the entry view, its click handling
 * and the divider's visibility. Each change maps to one bit, so only the views depending on it are
 * refreshed.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HafViewStationtableEntryGroupedViewBindingImpl extends HafViewStationtableEntryGroupedViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.talnolor.ui.stationtable.view.StationTableEntryGroupedView mboundView1;
    /**
     * Root LinearLayout, taken from binding slot 0 even though its name ends in 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Divider view from slot 2; only its visibility is bound.
     */
    @NonNull
    private final android.view.View mboundView3;
    // variables
    @Nullable
    private GroupedClickListener mModelOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and collects the 3 tagged views into an array indexed by slot, which
     * the private constructor unpacks.
     */
    public HafViewStationtableEntryGroupedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableEntryGroupedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching local ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView1 = (de.talnolor.ui.stationtable.view.StationTableEntryGroupedView) bindings[1];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[2];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views are filled
        // even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x10 bit is set, but it is part of every mask tested in executeBindings
                // (0x1f, 0x19, 0x1a, 0x1c), so all views are recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock the writers use, so a bit set on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id this binding accepts; any other id returns false so the
        // caller knows nothing was set.
        if (13 == variableId) {
            setModel((de.talnolor.location.stationtable.entries.GroupedEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.location.stationtable.entries.GroupedEntryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 marks a new model; it lies in all three per-view masks, so replacing the
            // model refreshes every bound view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // wrappedModel, 1 clickable, 2 showDivider.
        switch (localFieldId) {
            case 0 :
                return onChangeModelWrappedModel((androidx.lifecycle.LiveData<de.talnolor.journey.info.JourneyInfo>) object, fieldId);
            case 1 :
                return onChangeModelClickable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelShowDivider((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelWrappedModel(androidx.lifecycle.LiveData<de.talnolor.journey.info.JourneyInfo> ModelWrappedModel, int fieldId) {
        // Only fieldId 0 counts as a value change; any other id leaves the mask untouched and
        // returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting 0x1 lets the base class schedule a rebind that
            // refreshes only the entry view.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeModelClickable(androidx.lifecycle.LiveData<java.lang.Boolean> ModelClickable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeModelShowDivider(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowDivider, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving while views
            // update sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when the model or a LiveData is null; a value reaches a view
        // only when its mask matched, and then it was computed in that branch.
        int modelShowDividerViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelClickable = null;
        de.talnolor.journey.info.JourneyInfo modelWrappedModelGetValue = null;
        de.talnolor.location.stationtable.entries.GroupedEntryViewModel model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue = false;
        boolean modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowDivider = null;
        androidx.lifecycle.LiveData<de.talnolor.journey.info.JourneyInfo> modelWrappedModel = null;
        GroupedClickListener modelOnClickAndroidViewViewOnClickListener = null;

        // 0x1f is the union of bits 0x1 to 0x10; the nested masks below split the work per view.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = wrappedModel (0x1) + model (0x8) + full invalidate (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.wrappedModel
                        modelWrappedModel = model.getWrappedModel();
                    }
                    // Registering under slot 0 moves the observer to the current LiveData; with a
                    // null model it passes null and drops the previous observation.
                    updateLiveDataRegistration(0, modelWrappedModel);


                    if (modelWrappedModel != null) {
                        // read model.wrappedModel.getValue()
                        modelWrappedModelGetValue = modelWrappedModel.getValue();
                    }
            }
            // 0x1a = clickable (0x2) + model + full invalidate; the listener is re-pointed here as
            // well because it depends on the model.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.clickable
                        modelClickable = model.isClickable();
                        // read model::onClick
                        modelOnClickAndroidViewViewOnClickListener = (mModelOnClickAndroidViewViewOnClickListener == null) ? (mModelOnClickAndroidViewViewOnClickListener = new GroupedClickListener()) : mModelOnClickAndroidViewViewOnClickListener;
                        // For a non-null model setModel hands back the cached listener retargeted
                        // to it, so one instance serves every rebind.
                        modelOnClickAndroidViewViewOnClickListener = modelOnClickAndroidViewViewOnClickListener.setModel(model);
                    }
                    updateLiveDataRegistration(1, modelClickable);


                    // safeUnbox turns a null Boolean into false, so an unset clickable value
                    // leaves the entry not clickable.
                    if (modelClickable != null) {
                        // read model.clickable.getValue()
                        modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelClickable.getValue());
                    }
            }
            // 0x1c = showDivider (0x4) + model + full invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.showDivider
                        modelShowDivider = model.getShowDivider();
                    }
                    updateLiveDataRegistration(2, modelShowDivider);


                    // Example: showDivider holding true yields VISIBLE; false, null or a missing
                    // LiveData yields GONE.
                    if (modelShowDivider != null) {
                        // read model.showDivider.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelShowDivider.getValue());
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue ? View.VISIBLE : View.GONE
                modelShowDividerViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives the unwrapped JourneyInfo, which is null when the model, its LiveData or
            // the value is missing.
            this.mboundView1.setViewModel(modelWrappedModelGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter sets the listener and the clickable state together; with a null model
            // that is a null listener and false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, modelOnClickAndroidViewViewOnClickListener, modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setVisibility(modelShowDividerViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class GroupedClickListener implements android.view.View.OnClickListener{
        /**
         * Model captured at the last rebind; replaced on each setModel call.
         */
        private de.talnolor.location.stationtable.entries.GroupedEntryViewModel value;
        public GroupedClickListener setModel(de.talnolor.location.stationtable.entries.GroupedEntryViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller install no listener rather than one
            // with no target.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model captured at the last rebind.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.wrappedModel
        flag 1 (0x2L): model.clickable
        flag 2 (0x4L): model.showDivider
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
