/*
 * Binds a NavigateItemViewModel to the expanded navigation page and its included finish-button
 * layout, and rewrites only the views whose source properties changed. Change notifications from
 * the model arrive through onFieldChange and onChangeModel, which set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, calls only the getters that a set
 * bit needs, and then writes text, images, visibility, the list adapter and the model into the
 * views. The constructor calls invalidateAll, so the first pass writes every view and attaches the
 * four click listeners. Those listeners reach the current model through _internalCallbackOnClick
 * by source id, and the finish-button binding is invalidated, rebound and given the model and
 * lifecycle owner together with this one.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.data.LocationInfo;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;

/**
 * Implements ClickListener.ClickCallback so that each ClickListener built in the constructor calls
 * back into _internalCallbackOnClick with its own source id.
 */
public class HafKidsNavigatePageExpandedBindingImpl extends HafKidsNavigatePageExpandedBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 17 binding slots of this layout; slot 0, the root, includes the
        // finish-button layout, and that layout's binding goes into slot 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
                new String[] {"haf_kids_navigate_button_finish"},
                new int[] {13},
                new int[] {R.layout.haf_kids_navigate_button_finish});
        // Views that have an id but no binding expression go into slots 14 to 16, so the
        // constructor can still cast them out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.kidsapp_navigate_container_view, 14);
        sViewsWithIds.put(R.id.kids_navigate_image_decor, 15);
        sViewsWithIds.put(R.id.kids_navigate_bottom_background, 16);
    }
    // included layout
    @NonNull
    private final HafKidsNavigateButtonFinishBinding finishButtonBinding;
    // click listeners
    @NonNull
    private final android.view.View.OnClickListener stopsButtonClickListener;
    @NonNull
    private final android.view.View.OnClickListener previousPageClickListener;
    @NonNull
    private final android.view.View.OnClickListener nextPageClickListener;
    @NonNull
    private final android.view.View.OnClickListener expandIndicatorClickListener;

    public HafKidsNavigatePageExpandedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the views under root and fills a 17-element array indexed by the slot
        // numbers in sIncludes and sViewsWithIds; the private constructor then casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HafKidsNavigatePageExpandedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are taken out of the array by slot number, so a slot renumbered in the static
        // tables must be renumbered here too; the 1 is the local field count, matching the single
        // observed field, id 0, that setModel registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Button) bindings[7]
            , (de.talnolor.ui.view.ProductSignetView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            );
        // Clears the tags that mapBindings used to find these views, once their references are
        // stored in fields.
        this.kidsNavigateAdditionalInfos.setTag(null);
        this.kidsNavigateButtonLeft.setTag(null);
        this.kidsNavigateButtonRight.setTag(null);
        this.kidsNavigateDuration.setTag(null);
        this.kidsNavigateExpandIndicator.setTag(null);
        this.kidsNavigateHeaderIcon.setTag(null);
        this.kidsNavigateInstruction.setTag(null);
        this.kidsNavigateStationName.setTag(null);
        this.kidsNavigateStopList.setTag(null);
        this.kidsNavigateStopsButton.setTag(null);
        this.kidsNavigationHeaderSignet.setTag(null);
        this.kidsappNavigateContainerFab.setTag(null);
        this.kidsappNavigateContainerScrollView.setTag(null);
        // The included layout's binding comes from slot 13 and is registered as a child binding,
        // so hasPendingBindings and executeBindings can include it.
        this.finishButtonBinding = (HafKidsNavigateButtonFinishBinding) bindings[13];
        setContainedBinding(this.finishButtonBinding);
        // Tags the root with this binding, so a later bind or getBinding call on the same root
        // view returns this instance.
        setRootTag(root);
        // listeners
        stopsButtonClickListener = new ClickListener(this, 2);
        // Source ids must match the cases in _internalCallbackOnClick: 1 is the expand indicator,
        // 2 the stops button, 3 the previous page and 4 the next page.
        previousPageClickListener = new ClickListener(this, 3);
        nextPageClickListener = new ClickListener(this, 4);
        expandIndicatorClickListener = new ClickListener(this, 1);
        // Sets the initial-binding bit, so the first executeBindings writes every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones start value with only bit
                // 14 (0x4000); every mask tested in executeBindings contains 0x4000, so this one
                // bit refreshes every group.
                mDirtyFlags = 0x4000L;
        }
        // The included binding is invalidated as well, so both layouts are rewritten in full on
        // the next pass.
        finishButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a property change or an invalidation means a rebind is still
            // due; the child binding is checked after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (finishButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the model variable, the same id that setModel passes to
        // notifyPropertyChanged; any other id returns false, which tells the caller that this
        // layout has no such variable.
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
        // Observes the new model as local field 0 and drops the observer on the old one; the
        // model's change callbacks then reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 marks the whole model dirty; every model-dependent mask in executeBindings
            // contains 0x1, so all of those views are rewritten, but the listener group (0x4000
            // alone) is not.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner, so both layouts observe against one
        // owner.
        finishButtonBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the model is observed, as local field 0; any other local field returns false, so no
        // rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each bindable field id of the model to one dirty bit and returns true to ask for a
     * rebind. For example, field 79 (expanded) sets 0x2, which in executeBindings passes only the
     * 0x4003 and 0x7fff tests, so only the scroll view's visibility is recomputed and written.
     * Unknown ids return false and set nothing.
     */
    private boolean onChangeModel(de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel Model, int fieldId) {
        // Field id 0 means any property may have changed, so the whole-model bit is set instead of
        // one property bit.
        if (fieldId == 0) {
            // whole model
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 79) {
            // expanded
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 30) {
            // instruction text
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 83) {
            // station name
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 89) {
            // main image
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 25) {
            // main image visibility
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 72) {
            // product signet visibility
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 26) {
            // signet product
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 78) {
            // station button visibility
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 56) {
            // station button text
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // duration text
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 54) {
            // duration text visibility
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // additional text
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // additional text visibility
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // A field id with no bit here, such as one for page availability, causes no rebind on its
        // own.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; a change that arrives during this pass
        // sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass comes from the same
        // instance even if setModel runs meanwhile.
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model = mModel;
        java.lang.CharSequence modelAdditionalText = null;
        java.lang.CharSequence modelInstructionText = null;
        java.lang.CharSequence modelDurationText = null;
        java.lang.CharSequence modelStationName = null;
        java.lang.CharSequence modelStationButtonText = null;
        BaseDataBindingAdapter modelDetailsAdapter = null;
        LocationInfo modelSignetProduct = null;
        Drawable modelMainImage = null;
        // These zero defaults are never written as they stand: each one is written only when its
        // group bit is set, and then it has been recomputed. With a null model every boolean stays
        // false, so most views become GONE and the page buttons INVISIBLE.
        int additionalInfosVisibility = 0;
        int buttonLeftVisibility = 0;
        int buttonRightVisibility = 0;
        int durationVisibility = 0;
        int headerIconVisibility = 0;
        int scrollViewVisibility = 0;
        int stationButtonVisibility = 0;
        int signetVisibility = 0;

        // 0x7fff covers bits 0 to 14; when none of them is set, no model getter runs at all.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Example: a change to the additional text alone sets 0x1000, which passes only this
            // 0x5001 test among the getter tests, so only the text of kidsNavigateAdditionalInfos
            // is rewritten.
            if ((dirtyFlags & 0x5001L) != 0 && model != null) {
                modelAdditionalText = model.getAdditionalText();
            }
            if ((dirtyFlags & 0x4005L) != 0 && model != null) {
                modelInstructionText = model.getInstructionText();
            }
            if ((dirtyFlags & 0x6001L) != 0) {
                boolean modelAdditionalTextVisible = false;
                if (model != null) {
                    modelAdditionalTextVisible = model.isAdditionalTextVisible();
                }
                if((dirtyFlags & 0x6001L) != 0) {
                    if(modelAdditionalTextVisible) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // GONE takes the view out of the layout, unlike the INVISIBLE used for the page
                // buttons below.
                additionalInfosVisibility = modelAdditionalTextVisible ? View.VISIBLE : View.GONE;
            }
            // No property bit feeds this group, so the details adapter and page availability are
            // read only when the whole model is dirty (bit 0) or on the initial pass (bit 14).
            if ((dirtyFlags & 0x4001L) != 0) {
                boolean modelNextPageAvailable = false;
                boolean modelPreviousPageAvailable = false;
                if (model != null) {
                    modelDetailsAdapter = model.getDetailsAdapter();
                    modelNextPageAvailable = model.isNextPageAvailable();
                    modelPreviousPageAvailable = model.isPreviousPageAvailable();
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(modelNextPageAvailable) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(modelPreviousPageAvailable) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // INVISIBLE keeps each arrow's space in the layout when its page is not available,
                // whereas GONE would remove it.
                buttonRightVisibility = modelNextPageAvailable ? View.VISIBLE : View.INVISIBLE;
                buttonLeftVisibility = modelPreviousPageAvailable ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x4201L) != 0 && model != null) {
                modelStationButtonText = model.getStationButtonText();
            }
            if ((dirtyFlags & 0x4081L) != 0 && model != null) {
                modelSignetProduct = model.getSignetProduct();
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                boolean modelDurationTextVisible = false;
                if (model != null) {
                    modelDurationTextVisible = model.isDurationTextVisible();
                }
                if((dirtyFlags & 0x4801L) != 0) {
                    if(modelDurationTextVisible) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                durationVisibility = modelDurationTextVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4011L) != 0 && model != null) {
                modelMainImage = model.getMainImage();
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                boolean modelMainImageVisible = false;
                if (model != null) {
                    modelMainImageVisible = model.isMainImageVisible();
                }
                if((dirtyFlags & 0x4021L) != 0) {
                    if(modelMainImageVisible) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                headerIconVisibility = modelMainImageVisible ? View.VISIBLE : View.GONE;
            }
            // The expanded bit (0x2) decides only the scroll view's visibility: collapsed gives
            // GONE and expanded gives VISIBLE.
            if ((dirtyFlags & 0x4003L) != 0) {
                boolean modelExpanded = false;
                if (model != null) {
                    modelExpanded = model.isExpanded();
                }
                if((dirtyFlags & 0x4003L) != 0) {
                    if(!modelExpanded) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                scrollViewVisibility = !modelExpanded ? View.GONE : View.VISIBLE;
            }
            // The station-button visibility is used for two views, the expand indicator and the
            // stops button.
            if ((dirtyFlags & 0x4101L) != 0) {
                boolean modelStationButtonVisible = false;
                if (model != null) {
                    modelStationButtonVisible = model.isStationButtonVisible();
                }
                if((dirtyFlags & 0x4101L) != 0) {
                    if(modelStationButtonVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                stationButtonVisibility = modelStationButtonVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                boolean modelProductSignetVisible = false;
                if (model != null) {
                    modelProductSignetVisible = model.isProductSignetVisible();
                }
                if((dirtyFlags & 0x4041L) != 0) {
                    if(modelProductSignetVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                signetVisibility = modelProductSignetVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4009L) != 0 && model != null) {
                modelStationName = model.getStationName();
            }
            if ((dirtyFlags & 0x4401L) != 0 && model != null) {
                modelDurationText = model.getDurationText();
            }
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.kidsNavigateAdditionalInfos, modelAdditionalText);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.kidsNavigateAdditionalInfos.setVisibility(additionalInfosVisibility);
        }
        // Only the initial-binding bit attaches the listeners, so a model change never reattaches
        // them; they read mModel when clicked, so they need no rebinding.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.kidsNavigateButtonLeft.setOnClickListener(previousPageClickListener);
            this.kidsNavigateButtonRight.setOnClickListener(nextPageClickListener);
            this.kidsNavigateExpandIndicator.setOnClickListener(expandIndicatorClickListener);
            this.kidsNavigateStopsButton.setOnClickListener(stopsButtonClickListener);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            this.kidsNavigateButtonLeft.setVisibility(buttonLeftVisibility);
            this.kidsNavigateButtonRight.setVisibility(buttonRightVisibility);
            // The adapter and the finish button's model change only when the whole model changes
            // or on the initial pass.
            this.kidsNavigateStopList.setAdapter(modelDetailsAdapter);
            this.finishButtonBinding.setModel(model);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            TextViewBindingAdapter.setText(this.kidsNavigateDuration, modelDurationText);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            this.kidsNavigateDuration.setVisibility(durationVisibility);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            this.kidsNavigateExpandIndicator.setVisibility(stationButtonVisibility);
            this.kidsNavigateStopsButton.setVisibility(stationButtonVisibility);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.kidsNavigateHeaderIcon, modelMainImage);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            this.kidsNavigateHeaderIcon.setVisibility(headerIconVisibility);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            TextViewBindingAdapter.setText(this.kidsNavigateInstruction, modelInstructionText);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            TextViewBindingAdapter.setText(this.kidsNavigateStationName, modelStationName);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText(this.kidsNavigateStopsButton, modelStationButtonText);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            this.kidsNavigationHeaderSignet.setVisibility(signetVisibility);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.kidsNavigationHeaderSignet.setProduct(modelSignetProduct);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            this.kidsappNavigateContainerScrollView.setVisibility(scrollViewVisibility);
        }
        // Runs the included layout's pending bindings after this layout's, so the finish button
        // shows the model that was just passed to it.
        executeBindingsOn(finishButtonBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model = mModel;

        // Cases 1 and 2, the expand indicator and the stops button, both call onExpandClicked; 3
        // and 4 move to the previous and the next page.
        switch(sourceId) {
            case 1: {
                // With no model set, or with null set as the model, a click does nothing.
                if (model != null) {
                    model.onExpandClicked();
                }
                break;
            }
            case 2: {
                if (model != null) {
                    model.onExpandClicked();
                }
                break;
            }
            case 3: {
                if (model != null) {
                    model.onPreviousPageClicked();
                }
                break;
            }
            case 4: {
                if (model != null) {
                    model.onNextPageClicked();
                }
                break;
            }
        }
    }
    // dirty flag: bit 0 is the model itself, bits 1-13 its properties, bit 14 the initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
