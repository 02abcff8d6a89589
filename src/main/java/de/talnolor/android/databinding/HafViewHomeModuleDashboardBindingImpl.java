/*
 * Keeps the home dashboard's "current" and "next" navigation segment rows in step with two
 * observable segment view models. Setting a model, or a property change on one, ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, calls only
 * the getters whose bits are set, and pushes text, background colour and visibility into the
 * matching views. The product-line row holds two included swipe-card bindings. The parent gives
 * them the current and next model and flushes them at the end of each pass. Bit 0x400 is the
 * full-refresh bit set by invalidateAll, and every test mask includes it.
 */
package de.talnolor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HafViewHomeModuleDashboardBindingImpl extends HafViewHomeModuleDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen binding slots in all. Slot 5, the TableRow, hosts two includes of the same
        // product-line layout, which mapBindings places in slots 7 and 8 as child bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(5, 
            new String[] {"haf_navigate_swipe_card_product_line", "haf_navigate_swipe_card_product_line"},
            new int[] {7, 8},
            new int[] {de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line,
                de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line});
        // These ids map views into slots 9 to 13. Slots 0 to 6 hold the views whose tags the
        // constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talnolor.android.R.id.home_dashboard_text_no_nav, 9);
        sViewsWithIds.put(de.talnolor.android.R.id.home_dashboard_container_connection, 10);
        sViewsWithIds.put(de.talnolor.android.R.id.text_start, 11);
        sViewsWithIds.put(de.talnolor.android.R.id.text_target, 12);
        sViewsWithIds.put(de.talnolor.android.R.id.home_dashboard_view_connection, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TableRow mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    /**
     * Included binding for the current segment's product line; its model is refreshed under bit
     * 0x1 or 0x400.
     */
    @NonNull
    private final de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBinding mboundView7;
    /**
     * Included binding for the next segment's product line; its model is refreshed under bit 0x2
     * or 0x400.
     */
    @NonNull
    private final de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBinding mboundView8;

    public HafViewHomeModuleDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 14-element array indexed by the
        // slot numbers from the static tables. The private constructor then casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HafViewHomeModuleDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields. Slot 0 holds the current model and slot
        // 1 the next model, matching the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (de.talnolor.ui.view.ConnectionView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Once the views are resolved into fields, their slot-lookup tags are reset to null.
        this.homeNavSegmentTextInstructionCurrent.setTag(null);
        this.homeNavSegmentTextInstructionNext.setTag(null);
        this.homeNavSegmentTextStationCurrent.setTag(null);
        this.homeNavSegmentTextStationNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TableRow) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBinding) bindings[7];
        // Marks the include as contained in this binding; its pending work is flushed by
        // executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, all pending bits with 0x400, which every mask in
                // executeBindings contains, so the next pass re-reads every getter. The includes
                // keep their own flags, so they are invalidated separately.
                mDirtyFlags = 0x400L;
        }
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either include still has work. The lock guards mDirtyFlags
        // against the setters and change callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 66 routes to the current model and 90 to the next, the same ids later passed
        // to notifyPropertyChanged. Any other id leaves the binding untouched and returns false.
        if (66 == variableId) {
            setCurrentSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) variable);
        }
        else if (90 == variableId) {
            setNextSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel CurrentSectionModel) {
        // Points the observer in local slot 0 at this model, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CurrentSectionModel);
        this.mCurrentSectionModel = CurrentSectionModel;
        synchronized(this) {
            // Bit 0x1 is in every current-side mask, so a new model refreshes all current views
            // and the first include's model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setNextSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel NextSectionModel) {
        updateRegistration(1, NextSectionModel);
        this.mNextSectionModel = NextSectionModel;
        synchronized(this) {
            // Bit 0x2 plays the same role for the next-side masks and the second include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same lifecycle owner as this binding.
        this.mboundView7.setLifecycleOwner(lifecycleOwner);
        this.mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id tells which model fired. Unknown ids return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) object, fieldId);
            case 1 :
                return onChangeNextSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that all properties of the model changed
    private boolean onChangeCurrentSectionModel(de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel CurrentSectionModel, int fieldId) {
        // fieldId 0 sets the whole-model bit. Each listed property id sets one narrower bit that
        // executeBindings ties to one getter: 18 to background colour (0x4, mask 0x405), 30 to
        // instruction text (0x8, mask 0x409), 91 to section visibility (0x10, mask 0x411) and 4 to
        // location text (0x20, mask 0x421). Returning true lets the base class rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Other property ids return false and cause no rebind. productLineVisible is only re-read
        // under bit 0x1 or 0x400.
        return false;
    }
    private boolean onChangeNextSectionModel(de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel NextSectionModel, int fieldId) {
        // Same scheme for the next model, with bits 0x40 (colour), 0x80 (instruction), 0x100
        // (visibility) and 0x200 (location). No single-property bit reaches the second include,
        // which follows only 0x2 and 0x400.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving during this pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel currentSectionModel = this.mCurrentSectionModel;
        // These defaults stand when a model is null: texts null, colour 0, and visibility false,
        // which the ternaries below turn into 8 (View.GONE).
        int nextSectionModelSectionVisibleInt2Gone = 0;
        boolean currentSectionModelProductLineVisible = false;
        int nextSectionModelBackgroundColor = 0;
        boolean nextSectionModelSectionVisible = false;
        de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel nextSectionModel = this.mNextSectionModel;
        java.lang.CharSequence currentSectionModelInstructionText = null;
        java.lang.CharSequence currentSectionModelLocationText = null;
        int currentSectionModelBackgroundColor = 0;
        int currentSectionModelSectionVisibleInt2Gone = 0;
        java.lang.CharSequence nextSectionModelLocationText = null;
        int currentSectionModelProductLineVisibleInt2Gone = 0;
        java.lang.CharSequence nextSectionModelInstructionText = null;
        boolean currentSectionModelSectionVisible = false;

        // 0x43d is the union of the current-side bits 0x1, 0x4, 0x8, 0x10, 0x20 and 0x400; if none
        // is set, the current model is not read. Example: only fieldId 30 fired, so dirtyFlags is
        // 0x8. Mask 0x409 matches but 0x405, 0x421, 0x401 and 0x411 do not, so only
        // getInstructionText runs.
        if ((dirtyFlags & 0x43dL) != 0) {


            if (((dirtyFlags & 0x409L) != 0)) {
                    if (currentSectionModel != null) {
                        // read currentSectionModel.instructionText
                        currentSectionModelInstructionText = currentSectionModel.getInstructionText();
                    }
            }
            if (((dirtyFlags & 0x405L) != 0)) {
                    if (currentSectionModel != null) {
                        // read currentSectionModel.segmentBackgroundColor
                        currentSectionModelBackgroundColor = currentSectionModel.getSegmentBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x421L) != 0)) {
                    if (currentSectionModel != null) {
                        // read currentSectionModel.locationText
                        currentSectionModelLocationText = currentSectionModel.getLocationText();
                    }
            }
            // Only 0x1 or 0x400 reach here, so the product-line view's visibility and the first
            // include's model always change together.
            if (((dirtyFlags & 0x401L) != 0)) {

                    if (currentSectionModel != null) {
                        // read currentSectionModel.productLineVisible
                        currentSectionModelProductLineVisible = currentSectionModel.isProductLineVisible();
                    }
                if((dirtyFlags & 0x401L) != 0) {
                    if(currentSectionModelProductLineVisible) {
                            // Bits above 0x400 are set only on the local copy and are never
                            // written back into mDirtyFlags.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read currentSectionModel.productLineVisible ? 0 : 8
                    currentSectionModelProductLineVisibleInt2Gone = ((currentSectionModelProductLineVisible) ? (0) : (8));
            }
            // Example: sectionVisible false yields 8 and hides both current text views below; a
            // null model does the same.
            if (((dirtyFlags & 0x411L) != 0)) {

                    if (currentSectionModel != null) {
                        // read currentSectionModel.sectionVisible
                        currentSectionModelSectionVisible = currentSectionModel.isSectionVisible();
                    }
                if((dirtyFlags & 0x411L) != 0) {
                    if(currentSectionModelSectionVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read currentSectionModel.sectionVisible ? 0 : 8
                    currentSectionModelSectionVisibleInt2Gone = ((currentSectionModelSectionVisible) ? (0) : (8));
            }
        }
        // 0x7c2 is the union of the next-side bits 0x2, 0x40, 0x80, 0x100, 0x200 and 0x400.
        if ((dirtyFlags & 0x7c2L) != 0) {


            if (((dirtyFlags & 0x502L) != 0)) {

                    if (nextSectionModel != null) {
                        // read nextSectionModel.sectionVisible
                        nextSectionModelSectionVisible = nextSectionModel.isSectionVisible();
                    }
                if((dirtyFlags & 0x502L) != 0) {
                    if(nextSectionModelSectionVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read nextSectionModel.sectionVisible ? 0 : 8
                    nextSectionModelSectionVisibleInt2Gone = ((nextSectionModelSectionVisible) ? (0) : (8));
            }
            if (((dirtyFlags & 0x602L) != 0)) {
                    if (nextSectionModel != null) {
                        // read nextSectionModel.locationText
                        nextSectionModelLocationText = nextSectionModel.getLocationText();
                    }
            }
            if (((dirtyFlags & 0x482L) != 0)) {
                    if (nextSectionModel != null) {
                        // read nextSectionModel.instructionText
                        nextSectionModelInstructionText = nextSectionModel.getInstructionText();
                    }
            }
            if (((dirtyFlags & 0x442L) != 0)) {
                    if (nextSectionModel != null) {
                        // read nextSectionModel.segmentBackgroundColor
                        nextSectionModelBackgroundColor = nextSectionModel.getSegmentBackgroundColor();
                    }
            }
        }
        // Each view is written only when its own mask matches, so a single property change touches
        // only the views that depend on it.
        if ((dirtyFlags & 0x405L) != 0) {

            // convertColorToDrawable wraps the int colour in a drawable. With a null model the
            // colour is 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.homeNavSegmentTextInstructionCurrent, androidx.databinding.adapters.Converters.convertColorToDrawable(currentSectionModelBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.homeNavSegmentTextStationCurrent, androidx.databinding.adapters.Converters.convertColorToDrawable(currentSectionModelBackgroundColor));
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeNavSegmentTextInstructionCurrent, currentSectionModelInstructionText);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            this.homeNavSegmentTextInstructionCurrent.setVisibility(currentSectionModelSectionVisibleInt2Gone);
            this.homeNavSegmentTextStationCurrent.setVisibility(currentSectionModelSectionVisibleInt2Gone);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.homeNavSegmentTextInstructionNext, androidx.databinding.adapters.Converters.convertColorToDrawable(nextSectionModelBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.homeNavSegmentTextStationNext, androidx.databinding.adapters.Converters.convertColorToDrawable(nextSectionModelBackgroundColor));
        }
        if ((dirtyFlags & 0x482L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeNavSegmentTextInstructionNext, nextSectionModelInstructionText);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            this.homeNavSegmentTextInstructionNext.setVisibility(nextSectionModelSectionVisibleInt2Gone);
            this.homeNavSegmentTextStationNext.setVisibility(nextSectionModelSectionVisibleInt2Gone);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeNavSegmentTextStationCurrent, currentSectionModelLocationText);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeNavSegmentTextStationNext, nextSectionModelLocationText);
        }
        // The include gets its model before executeBindingsOn below, so it binds the new model in
        // this same pass.
        if ((dirtyFlags & 0x401L) != 0) {

            this.mboundView7.setModel(currentSectionModel);
            this.mboundView6.setVisibility(currentSectionModelProductLineVisibleInt2Gone);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.mboundView8.setModel(nextSectionModel);
        }
        // Both includes are flushed on every pass, after this binding has set their models.
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
