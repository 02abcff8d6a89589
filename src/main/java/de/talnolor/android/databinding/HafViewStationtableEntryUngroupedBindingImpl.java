/*
 * Concrete binding for the ungrouped entry layout: a root LinearLayout, a divider view and an
 * included content layout whose own binding is nested as a child. setModel and changes in the
 * model's clickable, showDivider and contentDescription LiveData set bits in mDirtyFlags and
 * request a rebind. executeBindings clears the bits, re-registers the three observers, sets the
 * root's click listener, clickable state and content description and the divider's visibility,
 * hands the model to the child, and finally runs the child's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are each forwarded to the child so both bindings stay
 * in step.
 */
package de.talnolor.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;

public class HafViewStationtableEntryUngroupedBindingImpl extends HafViewStationtableEntryUngroupedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 is the number of binding slots; the include table records which slot is filled by an
        // included layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Inside the view in slot 0, the included haf_view_stationtable_entry_content layout fills
        // slot 2 and gets its own binding object.
        sIncludes.setIncludes(0, 
            new String[] {"haf_view_stationtable_entry_content"},
            new int[] {2},
            new int[] {de.talnolor.android.R.layout.haf_view_stationtable_entry_content});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Divider from slot 1; its visibility follows showDivider.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Child binding for the included content, created by mapBindings; it receives the same model
     * as this binding.
     */
    @NonNull
    private final de.talnolor.android.databinding.HafViewStationtableEntryContentBinding mboundView2;
    // variables
    @Nullable
    private UngroupedClickListener mModelOnClickAndroidViewViewOnClickListener;

    public HafViewStationtableEntryUngroupedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the two views and the child binding, indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStationtableEntryUngroupedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (de.talnolor.android.databinding.HafViewStationtableEntryContentBinding) bindings[2];
        // Links the child to this binding so the child's rebind requests are routed through this
        // one.
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Invalidation also reaches the child, so the first pass fills both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask tested in executeBindings (0x1f, 0x19, 0x1a, 0x1c,
                // 0x18), so each update runs.
                mDirtyFlags = 0x10L;
        }
        // Forwarded so the child also recomputes all of its own views on the next pass.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child counts as well, because the child's bindings are run from
        // this binding's pass.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the only accepted variable id; any other returns false.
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
            // 0x8 marks a new model; it lies in every mask, including 0x18, which hands the model
            // to the child.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so its own LiveData observations follow the same
        // lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateLiveDataRegistration below: 0 clickable, 1 showDivider, 2
        // contentDescription.
        switch (localFieldId) {
            case 0 :
                return onChangeModelClickable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelShowDivider((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelContentDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelClickable(androidx.lifecycle.LiveData<java.lang.Boolean> ModelClickable, int fieldId) {
        // Only fieldId 0 is treated as a value change; other ids return false without setting a
        // bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeModelShowDivider(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowDivider, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeModelContentDescription(androidx.lifecycle.LiveData<java.lang.String> ModelContentDescription, int fieldId) {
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
            // Taking and clearing the bits in one locked step means a change arriving mid-pass
            // sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when the model or a LiveData is null; each value is pushed to a view only
        // when its own mask matched.
        int modelShowDividerViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowDivider = null;
        java.lang.String modelContentDescriptionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelClickable = null;
        androidx.lifecycle.LiveData<java.lang.String> modelContentDescription = null;
        boolean modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox = false;
        UngroupedClickListener modelOnClickAndroidViewViewOnClickListener = null;
        de.talnolor.location.stationtable.entries.UngroupedEntryViewModel model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = clickable (0x1) + model (0x8) + full invalidate (0x10); the cached listener
            // is retargeted here because it depends on the model.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.clickable
                        modelClickable = model.isClickable();
                        // read model::onClick
                        modelOnClickAndroidViewViewOnClickListener = (mModelOnClickAndroidViewViewOnClickListener == null) ? (mModelOnClickAndroidViewViewOnClickListener = new UngroupedClickListener()) : mModelOnClickAndroidViewViewOnClickListener;
                        // A non-null model always yields the cached listener back, so one instance
                        // serves every rebind.
                        modelOnClickAndroidViewViewOnClickListener = modelOnClickAndroidViewViewOnClickListener.setModel(model);
                    }
                    // Null here unregisters the observer left by a previous model.
                    updateLiveDataRegistration(0, modelClickable);


                    // safeUnbox maps a null value to false, so the row stays not clickable until
                    // clickable holds true.
                    if (modelClickable != null) {
                        // read model.clickable.getValue()
                        modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelClickable.getValue());
                    }
            }
            // 0x1a = showDivider (0x2) + model + full invalidate. Example: true gives VISIBLE,
            // while false or null gives GONE.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.showDivider
                        modelShowDivider = model.getShowDivider();
                    }
                    updateLiveDataRegistration(1, modelShowDivider);


                    if (modelShowDivider != null) {
                        // read model.showDivider.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxModelShowDividerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelShowDivider.getValue());
                    }
                if((dirtyFlags & 0x1aL) != 0) {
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
            // 0x1c = contentDescription (0x4) + model + full invalidate; a null model or value
            // leaves the description null.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.contentDescription
                        modelContentDescription = model.getContentDescription();
                    }
                    updateLiveDataRegistration(2, modelContentDescription);


                    if (modelContentDescription != null) {
                        // read model.contentDescription.getValue()
                        modelContentDescriptionGetValue = modelContentDescription.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

                // The child depends only on the model reference, so it is updated for mask 0x18
                // (new model or full invalidate) and not for LiveData changes.
                this.mboundView2.setModel(model);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The description is applied only when the SDK level from getBuildSdkInt is at least
            // 4; otherwise the call is skipped.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(modelContentDescriptionGetValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Sets the listener and clickable state together; a null model gives a null listener
            // and false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, modelOnClickAndroidViewViewOnClickListener, modelClickableGetValueAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(modelShowDividerViewVISIBLEViewGONE);
        }
        // Runs the child's pending bindings last, after the model was handed over above, so the
        // child shows the new model in this same pass.
        executeBindingsOn(mboundView2);
    }
    // Listener Stub Implementations
    public static class UngroupedClickListener implements android.view.View.OnClickListener{
        private UngroupedEntryViewModel value;
        public UngroupedClickListener setModel(UngroupedEntryViewModel value) {
            this.value = value;
            // A null model yields null, so no listener is installed.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model set at the last rebind.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.clickable
        flag 1 (0x2L): model.showDivider
        flag 2 (0x4L): model.contentDescription
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
