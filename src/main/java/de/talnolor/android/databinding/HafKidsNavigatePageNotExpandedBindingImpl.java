/*
 * Shows a NavigateItemViewModel in the views of one navigation page and sends clicks on six of
 * those views back to the model. setModel registers the model as observed field 0. Each property
 * change the model reports is recorded as a bit in mDirtyFlags. executeBindings takes a snapshot
 * of those bits, calls only the getters whose bits are set, and pushes the resulting text,
 * drawables, product and visibility values into the views. Clicks reach _internalCallbackOnClick
 * through ClickListener instances numbered 1 to 6, which the constructor creates. The included
 * finish-button binding gets the same model, lifecycle owner, invalidation and execution pass as
 * this binding.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.data.LocationInfo;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.view.ProductSignetView;

/**
 * The view fields come from the superclass constructor, and mModel is set through setModel. The
 * class implements the click callback itself, so a single method handles every listener created
 * here.
 */
public class HafKidsNavigatePageNotExpandedBindingImpl extends HafKidsNavigatePageNotExpandedBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 19 matches the size of the bindings array. Slot 0, the root FrameLayout,
        // includes the finish-button layout, and its binding lands in slot 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"haf_kids_navigate_button_finish"},
            new int[] {15},
            new int[] {R.layout.haf_kids_navigate_button_finish});
        // These three views are found only by id and carry no expressions. They fill slots 16 to
        // 18 and are passed to the superclass, but executeBindings never updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kidsapp_navigate_container_view, 16);
        sViewsWithIds.put(R.id.kids_navigate_bottom_background, 17);
        sViewsWithIds.put(R.id.kids_navigate_image_decor, 18);
    }
    /**
     * Starts at -1, so every bit is set, but the constructor's invalidateAll replaces it with
     * 0x100000. Bits 0x1 to 0x80000 record the model being replaced or one of its properties
     * changing. 0x100000 is the full-refresh bit. Every access is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // included layouts
    @NonNull
    private final HafKidsNavigateButtonFinishBinding mboundView15;
    // listeners
    private final View.OnClickListener mCallback5;
    /**
     * Each listener is built once in the constructor. All six hold this binding and a number, and
     * that number selects the branch in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated hierarchy and returns a 19-slot array holding each bound
     * view, the included binding and the id-only views, indexed by slot number.
     */
    public HafKidsNavigatePageNotExpandedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 1 means one observable, the model, can be registered. The array
     * casts must match the slot layout fixed by sIncludes and sViewsWithIds.
     */
    private HafKidsNavigatePageNotExpandedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (View) bindings[17]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[5]
            , (ImageView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[9]
            , (ProductSignetView) bindings[6]
            , (FrameLayout) bindings[0]
            , (NestedScrollView) bindings[1]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[14]
            );
        // Clears the tag of each view that executeBindings updates, once the view is stored in its
        // field.
        this.kidsNavigateAdditionalInfos.setTag(null);
        this.kidsNavigateAdditionalStationInfo.setTag(null);
        this.kidsNavigateAlternativesText.setTag(null);
        this.kidsNavigateButtonLeft.setTag(null);
        this.kidsNavigateButtonRight.setTag(null);
        this.kidsNavigateDuration.setTag(null);
        this.kidsNavigateExpandIndicator.setTag(null);
        this.kidsNavigateHeaderIcon.setTag(null);
        this.kidsNavigateInstruction.setTag(null);
        this.kidsNavigateStationName.setTag(null);
        this.kidsNavigateStopsButton.setTag(null);
        this.kidsNavigationHeaderSignet.setTag(null);
        this.kidsappNavigateContainerFab.setTag(null);
        this.kidsappNavigateContainerScrollView.setTag(null);
        // setContainedBinding links the included binding to this one as its parent.
        this.mboundView15 = (HafKidsNavigateButtonFinishBinding) bindings[15];
        setContainedBinding(this.mboundView15);
        this.signetText.setTag(null);
        // Tags the root view with this binding so it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        // Numbers match the views wired in executeBindings: 1 is the left button, 2 the right
        // button, 3 the stops button, 4 the expand indicator, 5 the alternatives text and 6
        // signetText.
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 3);
        mCallback6 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        // Runs last, after every field is assigned, because it schedules the first binding pass,
        // which reads these fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than OR-ing into them. The 0x100000 bit is part of every test
        // in executeBindings, so the next pass re-runs every getter and every view setter,
        // including the click-listener wiring.
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        // The included binding tracks its own flags, so it has to be invalidated separately.
        mboundView15.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or the included one still has unapplied changes. A zero
        // mask here only means nothing is pending for this binding's own views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one this binding accepts. Any other id returns false without
        // changing state, so the caller can tell the variable was not applied.
        if (13 == variableId) {
            setModel((NavigateItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable NavigateItemViewModel Model) {
        // Moves the observer registration for local field 0 to the new model, so changes from the
        // old model stop reaching onFieldChange. A null model is accepted, and every value then
        // falls back to the defaults declared in executeBindings.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every property mask except the listener-only one, so replacing
            // the model re-reads every getter on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable 13 has changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding does not inherit the owner, so it is passed down explicitly.
        mboundView15.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((NavigateItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and maps to the model bit 0x1. Each other listed
     * id sets exactly one bit. Returning true asks the base class to schedule a rebind; an
     * unlisted id returns false and schedules nothing.
     */
    private boolean onModelFieldChanged(NavigateItemViewModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: a change reported as id 79 sets 0x2. The only mask containing 0x2 is
            // 0x100003, so only isExpanded is re-read and only the scroll view's visibility is
            // reset.
            case 79: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 83: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 35: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 93: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 89: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 72: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 56: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 78: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 32: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 54: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 39: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 97: {
                synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 98: {
                synchronized(this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated then sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local once. With a null model every text stays null, every
        // boolean stays false and views are hidden, except the scroll view, because isExpanded
        // false maps to VISIBLE.
        NavigateItemViewModel model = mModel;
        CharSequence modelAdditionalText = null;
        CharSequence modelInstructionText = null;
        boolean modelIsAdditionalTextVisible = false;
        int modelIsAdditionalTextVisibleViewVISIBLEViewGONE = 0;
        CharSequence modelAfterStationText = null;
        boolean modelIsAfterStationTextVisible = false;
        int modelIsAfterStationTextVisibleViewVISIBLEViewINVISIBLE = 0;
        CharSequence modelStationButtonText = null;
        CharSequence modelAlternativeButtonSignets = null;
        boolean modelIsInstructionTextVisible = false;
        int modelIsInstructionTextVisibleViewVISIBLEViewINVISIBLE = 0;
        LocationInfo modelSignetProduct = null;
        boolean modelIsNextPageAvailable = false;
        boolean modelIsPreviousPageAvailable = false;
        int modelIsNextPageAvailableViewVISIBLEViewINVISIBLE = 0;
        int modelIsPreviousPageAvailableViewVISIBLEViewINVISIBLE = 0;
        boolean modelIsDurationTextVisible = false;
        int modelIsDurationTextVisibleViewVISIBLEViewGONE = 0;
        boolean modelIsAlternativeButtonVisible = false;
        int modelIsAlternativeButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        int modelIsAlternativeButtonVisibleViewVISIBLEViewGONE = 0;
        boolean modelIsStationNameVisible = false;
        int modelIsStationNameVisibleViewVISIBLEViewINVISIBLE = 0;
        Drawable modelMainImage = null;
        boolean modelIsMainImageVisible = false;
        int modelIsMainImageVisibleViewVISIBLEViewINVISIBLE = 0;
        boolean modelIsExpanded = false;
        int modelIsExpandedViewGONEViewVISIBLE = 0;
        boolean modelIsStationButtonVisible = false;
        int modelIsStationButtonVisibleViewVISIBLEViewGONE = 0;
        boolean modelIsProductSignetVisible = false;
        int modelIsProductSignetVisibleViewVISIBLEViewGONE = 0;
        CharSequence modelStationName = null;
        CharSequence modelDurationText = null;

        // 0x1fffff covers bits 0 to 20, which is every bit that setModel, onModelFieldChanged or
        // invalidateAll can set.
        if ((dirtyFlags & 0x1fffffL) != 0) {

            // Each group's mask is 0x100000, plus 0x1, plus that property's own bit. Example:
            // 0x110001 re-reads additionalText on a full refresh, on a new model, or when field id
            // 5 sets 0x10000.
            if ((dirtyFlags & 0x110001L) != 0) {
                    if (model != null) {
                        // read model.additionalText
                        modelAdditionalText = model.getAdditionalText();
                    }
            }
            if ((dirtyFlags & 0x100005L) != 0) {
                    if (model != null) {
                        // read model.instructionText
                        modelInstructionText = model.getInstructionText();
                    }
            }
            if ((dirtyFlags & 0x120001L) != 0) {
                    if (model != null) {
                        // read model.isAdditionalTextVisible
                        modelIsAdditionalTextVisible = model.isAdditionalTextVisible();
                    }
                    if ((dirtyFlags & 0x120001L) != 0) {
                        dirtyFlags |= modelIsAdditionalTextVisible ? 0x1000000000L : 0x800000000L;
                    }
                    // read model.isAdditionalTextVisible ? View.VISIBLE : View.GONE
                    modelIsAdditionalTextVisibleViewVISIBLEViewGONE = modelIsAdditionalTextVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100041L) != 0) {
                    if (model != null) {
                        // read model.afterStationText
                        modelAfterStationText = model.getAfterStationText();
                    }
            }
            if ((dirtyFlags & 0x100081L) != 0) {
                    if (model != null) {
                        // read model.isAfterStationTextVisible
                        modelIsAfterStationTextVisible = model.isAfterStationTextVisible();
                    }
                    if ((dirtyFlags & 0x100081L) != 0) {
                        dirtyFlags |= modelIsAfterStationTextVisible ? 0x1000000L : 0x800000L;
                    }
                    // read model.isAfterStationTextVisible ? View.VISIBLE : View.INVISIBLE
                    modelIsAfterStationTextVisibleViewVISIBLEViewINVISIBLE = modelIsAfterStationTextVisible ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x101001L) != 0) {
                    if (model != null) {
                        // read model.stationButtonText
                        modelStationButtonText = model.getStationButtonText();
                    }
            }
            if ((dirtyFlags & 0x180001L) != 0) {
                    if (model != null) {
                        // read model.alternativeButtonSignets
                        modelAlternativeButtonSignets = model.getAlternativeButtonSignets();
                    }
            }
            if ((dirtyFlags & 0x100009L) != 0) {
                    if (model != null) {
                        // read model.isInstructionTextVisible
                        modelIsInstructionTextVisible = model.isInstructionTextVisible();
                    }
                    if ((dirtyFlags & 0x100009L) != 0) {
                        dirtyFlags |= modelIsInstructionTextVisible ? 0x4000000000L : 0x2000000000L;
                    }
                    // read model.isInstructionTextVisible ? View.VISIBLE : View.INVISIBLE
                    modelIsInstructionTextVisibleViewVISIBLEViewINVISIBLE = modelIsInstructionTextVisible ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x100801L) != 0) {
                    if (model != null) {
                        // read model.signetProduct
                        modelSignetProduct = model.getSignetProduct();
                    }
            }
            // Both page flags are tested with the bare 0x100001 mask, so they are re-read only on
            // a full refresh or a new model, never on a single property change. The left and right
            // buttons and the included binding's model are updated under the same condition.
            if ((dirtyFlags & 0x100001L) != 0) {
                    if (model != null) {
                        // read model.isNextPageAvailable
                        modelIsNextPageAvailable = model.isNextPageAvailable();
                        // read model.isPreviousPageAvailable
                        modelIsPreviousPageAvailable = model.isPreviousPageAvailable();
                    }
                    if ((dirtyFlags & 0x100001L) != 0) {
                        dirtyFlags |= modelIsNextPageAvailable ? 0x4000000L : 0x2000000L;
                    }
                    if ((dirtyFlags & 0x100001L) != 0) {
                        dirtyFlags |= modelIsPreviousPageAvailable ? 0x10000000000L : 0x8000000000L;
                    }
                    // read model.isNextPageAvailable ? View.VISIBLE : View.INVISIBLE
                    modelIsNextPageAvailableViewVISIBLEViewINVISIBLE = modelIsNextPageAvailable ? View.VISIBLE : View.INVISIBLE;
                    // read model.isPreviousPageAvailable ? View.VISIBLE : View.INVISIBLE
                    modelIsPreviousPageAvailableViewVISIBLEViewINVISIBLE = modelIsPreviousPageAvailable ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x108001L) != 0) {
                    if (model != null) {
                        // read model.isDurationTextVisible
                        modelIsDurationTextVisible = model.isDurationTextVisible();
                    }
                    if ((dirtyFlags & 0x108001L) != 0) {
                        dirtyFlags |= modelIsDurationTextVisible ? 0x400000000L : 0x200000000L;
                    }
                    // read model.isDurationTextVisible ? View.VISIBLE : View.GONE
                    modelIsDurationTextVisibleViewVISIBLEViewGONE = modelIsDurationTextVisible ? View.VISIBLE : View.GONE;
            }
            // One flag drives two views with different hidden modes. When it is false, the
            // alternatives text becomes INVISIBLE but signetText becomes GONE.
            if ((dirtyFlags & 0x140001L) != 0) {
                    if (model != null) {
                        // read model.isAlternativeButtonVisible
                        modelIsAlternativeButtonVisible = model.isAlternativeButtonVisible();
                    }
                    if ((dirtyFlags & 0x140001L) != 0) {
                        if (modelIsAlternativeButtonVisible) {
                            dirtyFlags |= 0x40000000L | 0x40000000000L;
                        } else {
                            dirtyFlags |= 0x20000000L | 0x20000000000L;
                        }
                    }
                    // read model.isAlternativeButtonVisible ? View.VISIBLE : View.INVISIBLE
                    modelIsAlternativeButtonVisibleViewVISIBLEViewINVISIBLE = modelIsAlternativeButtonVisible ? View.VISIBLE : View.INVISIBLE;
                    // read model.isAlternativeButtonVisible ? View.VISIBLE : View.GONE
                    modelIsAlternativeButtonVisibleViewVISIBLEViewGONE = modelIsAlternativeButtonVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100021L) != 0) {
                    if (model != null) {
                        // read model.isStationNameVisible
                        modelIsStationNameVisible = model.isStationNameVisible();
                    }
                    if ((dirtyFlags & 0x100021L) != 0) {
                        dirtyFlags |= modelIsStationNameVisible ? 0x100000000000L : 0x80000000000L;
                    }
                    // read model.isStationNameVisible ? View.VISIBLE : View.INVISIBLE
                    modelIsStationNameVisibleViewVISIBLEViewINVISIBLE = modelIsStationNameVisible ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x100101L) != 0) {
                    if (model != null) {
                        // read model.mainImage
                        modelMainImage = model.getMainImage();
                    }
            }
            if ((dirtyFlags & 0x100201L) != 0) {
                    if (model != null) {
                        // read model.isMainImageVisible
                        modelIsMainImageVisible = model.isMainImageVisible();
                    }
                    if ((dirtyFlags & 0x100201L) != 0) {
                        dirtyFlags |= modelIsMainImageVisible ? 0x400000000000L : 0x200000000000L;
                    }
                    // read model.isMainImageVisible ? View.VISIBLE : View.INVISIBLE
                    modelIsMainImageVisibleViewVISIBLEViewINVISIBLE = modelIsMainImageVisible ? View.VISIBLE : View.INVISIBLE;
            }
            // Inverted mapping: an expanded model hides the scroll view (GONE), and a collapsed
            // one shows it.
            if ((dirtyFlags & 0x100003L) != 0) {
                    if (model != null) {
                        // read model.isExpanded
                        modelIsExpanded = model.isExpanded();
                    }
                    if ((dirtyFlags & 0x100003L) != 0) {
                        dirtyFlags |= modelIsExpanded ? 0x100000000L : 0x80000000L;
                    }
                    // read model.isExpanded ? View.GONE : View.VISIBLE
                    modelIsExpandedViewGONEViewVISIBLE = modelIsExpanded ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x102001L) != 0) {
                    if (model != null) {
                        // read model.isStationButtonVisible
                        modelIsStationButtonVisible = model.isStationButtonVisible();
                    }
                    if ((dirtyFlags & 0x102001L) != 0) {
                        dirtyFlags |= modelIsStationButtonVisible ? 0x10000000L : 0x8000000L;
                    }
                    // read model.isStationButtonVisible ? View.VISIBLE : View.GONE
                    modelIsStationButtonVisibleViewVISIBLEViewGONE = modelIsStationButtonVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100401L) != 0) {
                    if (model != null) {
                        // read model.isProductSignetVisible
                        modelIsProductSignetVisible = model.isProductSignetVisible();
                    }
                    if ((dirtyFlags & 0x100401L) != 0) {
                        dirtyFlags |= modelIsProductSignetVisible ? 0x400000L : 0x200000L;
                    }
                    // read model.isProductSignetVisible ? View.VISIBLE : View.GONE
                    modelIsProductSignetVisibleViewVISIBLEViewGONE = modelIsProductSignetVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100011L) != 0) {
                    if (model != null) {
                        // read model.stationName
                        modelStationName = model.getStationName();
                    }
            }
            if ((dirtyFlags & 0x104001L) != 0) {
                    if (model != null) {
                        // read model.durationText
                        modelDurationText = model.getDurationText();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x110001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateAdditionalInfos, modelAdditionalText);
        }
        if ((dirtyFlags & 0x120001L) != 0) {
            // api target 1

            this.kidsNavigateAdditionalInfos.setVisibility(modelIsAdditionalTextVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100041L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateAdditionalStationInfo, modelAfterStationText);
        }
        if ((dirtyFlags & 0x100081L) != 0) {
            // api target 1

            this.kidsNavigateAdditionalStationInfo.setVisibility(modelIsAfterStationTextVisibleViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only under the full-refresh bit, so this happens after
        // construction or invalidateAll, not on every model change. They can stay in place because
        // the click handler reads mModel at click time.
        if ((dirtyFlags & 0x100000L) != 0) {
            // api target 1

            this.kidsNavigateAlternativesText.setOnClickListener(mCallback5);
            this.kidsNavigateButtonLeft.setOnClickListener(mCallback1);
            this.kidsNavigateButtonRight.setOnClickListener(mCallback2);
            this.kidsNavigateExpandIndicator.setOnClickListener(mCallback4);
            this.kidsNavigateStopsButton.setOnClickListener(mCallback3);
            this.signetText.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            // api target 1

            this.kidsNavigateAlternativesText.setVisibility(modelIsAlternativeButtonVisibleViewVISIBLEViewINVISIBLE);
            this.signetText.setVisibility(modelIsAlternativeButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100001L) != 0) {
            // api target 1

            this.kidsNavigateButtonLeft.setVisibility(modelIsPreviousPageAvailableViewVISIBLEViewINVISIBLE);
            this.kidsNavigateButtonRight.setVisibility(modelIsNextPageAvailableViewVISIBLEViewINVISIBLE);
            // Passes the same model object to the included binding, including null.
            this.mboundView15.setModel(model);
        }
        if ((dirtyFlags & 0x104001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateDuration, modelDurationText);
        }
        if ((dirtyFlags & 0x108001L) != 0) {
            // api target 1

            this.kidsNavigateDuration.setVisibility(modelIsDurationTextVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x102001L) != 0) {
            // api target 1

            this.kidsNavigateExpandIndicator.setVisibility(modelIsStationButtonVisibleViewVISIBLEViewGONE);
            this.kidsNavigateStopsButton.setVisibility(modelIsStationButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100101L) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.kidsNavigateHeaderIcon, modelMainImage);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            // api target 1

            this.kidsNavigateHeaderIcon.setVisibility(modelIsMainImageVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x100005L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateInstruction, modelInstructionText);
        }
        if ((dirtyFlags & 0x100009L) != 0) {
            // api target 1

            this.kidsNavigateInstruction.setVisibility(modelIsInstructionTextVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x100011L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateStationName, modelStationName);
        }
        if ((dirtyFlags & 0x100021L) != 0) {
            // api target 1

            this.kidsNavigateStationName.setVisibility(modelIsStationNameVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x101001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.kidsNavigateStopsButton, modelStationButtonText);
        }
        if ((dirtyFlags & 0x100401L) != 0) {
            // api target 1

            this.kidsNavigationHeaderSignet.setVisibility(modelIsProductSignetVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100801L) != 0) {
            // api target 1

            this.kidsNavigationHeaderSignet.setProduct(modelSignetProduct);
        }
        if ((dirtyFlags & 0x100003L) != 0) {
            // api target 1

            this.kidsappNavigateContainerScrollView.setVisibility(modelIsExpandedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.signetText, modelAlternativeButtonSignets);
        }
        // Runs the included binding's pending pass after this binding's own views are updated.
        executeBindingsOn(mboundView15);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        NavigateItemViewModel model = mModel;
        // mModel is copied to a local once, so the null check and the call use the same object
        // even if setModel runs at the same time. With a null model every click is ignored.
        modelJavaLangObjectNull = (model) != (null);

        // Numbers 3 and 4 both call onExpandClicked, and 5 and 6 both call
        // onShowAlternativesClicked. Two views share each of those actions. An unknown number does
        // nothing.
        switch(sourceId) {
            case 1: {
                // callback1
                if (modelJavaLangObjectNull) {
                    model.onPreviousPageClicked();
                }
                break;
            }
            case 2: {
                // callback2
                if (modelJavaLangObjectNull) {
                    model.onNextPageClicked();
                }
                break;
            }
            case 3: {
                // callback3
                if (modelJavaLangObjectNull) {
                    model.onExpandClicked();
                }
                break;
            }
            case 4: {
                // callback4
                if (modelJavaLangObjectNull) {
                    model.onExpandClicked();
                }
                break;
            }
            case 5: {
                // callback5
                if (modelJavaLangObjectNull) {
                    model.onShowAlternativesClicked();
                }
                break;
            }
            case 6: {
                // callback6
                if (modelJavaLangObjectNull) {
                    model.onShowAlternativesClicked();
                }
                break;
            }
        }
    }
}
