/*
 * Binds a TakeMeThereOnboardingPageViewModel and a TakeMeThereItemEditActions to an onboarding
 * edit screen inside a ScrollView. The screen holds an avatar image, a name shown either as an
 * editable ErasableEditText or as plain text, a location button and a page description. Setters
 * and model property callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, reads only the model values whose bits are set and pushes
 * them into the views. Two inverse listeners send name text back into the model, and two reusable
 * click listener objects forward taps to the actions object.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.android.R;
import de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.ui.view.ErasableEditTextBindingAdapter;

public class HafScreenTakemethereItemEditOnboardingBindingImpl extends HafScreenTakemethereItemEditOnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions. mapBindings puts kidsapp_avatar_edit_icon at
     * index 7 and input_container at index 8 of the bindings array; the constructor passes them to
     * the superclass but never tags or updates them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.kidsapp_avatar_edit_icon, 7);
        sViewsWithIds.put(R.id.input_container, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView pageDescriptionView;
    // cached click listeners for the actions
    @Nullable
    private ImageClickListener mActionsSelectImageAndroidViewViewOnClickListener;
    @Nullable
    private LocationClickListener mActionsSelectLocationAndroidViewViewOnClickListener;
    // listeners
    private InverseBindingListener inputNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.name
            String callbackArg_0 = ErasableEditTextBindingAdapter.getTextString(inputTakemethereName);
            // Copying mModel into a local makes the null check and the setter call use the same
            // reference, even if the field is reassigned between them.
            TakeMeThereOnboardingPageViewModel model = mModel;
            if (model != null) {
                model.setName(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the plain name TextView, writing its text into model.homeText. It is
     * attached in the same 0x200 pass as the edit field's listener.
     */
    private InverseBindingListener textNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.homeText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textTakemethereName);
            TakeMeThereOnboardingPageViewModel model = mModel;
            if (model != null) {
                model.setHomeText(callbackArg_0);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HafScreenTakemethereItemEditOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a nine-slot array, one entry per view this
        // binding touches or exposes; the private constructor then unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HafScreenTakemethereItemEditOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setModel fills through updateRegistration(0,
        // ...). Indexes 0 to 6 hold bound views, and 7 and 8 hold the id-only views.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (LinearLayout) bindings[8]
            , (ErasableEditText) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // Each bound view's tag is reset to null once mapBindings has used it to place the view in
        // the array.
        this.buttonTakemethereLocation.setTag(null);
        this.inputTakemethereName.setTag(null);
        this.kidsappAvatarIcon.setTag(null);
        this.layoutAvatar.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pageDescriptionView = (TextView) bindings[6];
        this.pageDescriptionView.setTag(null);
        this.textTakemethereName.setTag(null);
        setRootTag(root);
        // Starting with a full invalidation makes the first pass set every value and install both
        // text watchers, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x200 is set, yet every block in executeBindings tests a mask that
                // contains 0x200, so all views are refreshed. It also replaces the all-ones
                // initial value of the field.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set counts as pending, including one raised by a model callback that
            // no pass has consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id that setModel announces and 28 the id that setActions announces. Any other
        // id returns false, so callers can tell the variable does not belong to this layout.
        if (13 == variableId) {
            setModel((TakeMeThereOnboardingPageViewModel) variable);
        }
        else if (28 == variableId) {
            setActions((TakeMeThereItemEditActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TakeMeThereOnboardingPageViewModel Model) {
        // Moves the change observer at slot 0 from any previous model to this one. Later property
        // notifications from the new model then reach onFieldChange case 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 alone reruns every model-dependent block, because each of their masks
            // includes it. For example, 0x241 & 0x1 is nonzero, so the location hint is read
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable TakeMeThereItemEditActions Actions) {
        // The actions object is not observed. Only this setter or invalidateAll rewires the click
        // listeners.
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot reports no change.
                return onChangeModel((TakeMeThereOnboardingPageViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps a model property id to its own dirty bit, so only the views that depend on it are
     * refreshed; fieldId 0 sets the whole-model bit. Returning true tells the caller a rebind is
     * needed, while an unknown id returns false. inputVisibility and homeText have no bit of their
     * own, so a change to them shows only after a whole-model change, setModel or invalidateAll.
     */
    private boolean onChangeModel(TakeMeThereOnboardingPageViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. Bits that another thread sets
        // after this point stay in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field model
        TakeMeThereOnboardingPageViewModel model = mModel;
        // field actions
        TakeMeThereItemEditActions actions = mActions;
        // model.locationHint
        Spannable modelLocationHint = null;
        // model.inputVisibility
        boolean modelInputVisibility = false;
        // model.homeText
        String modelHomeText = null;
        // model.isCheckInputMode()
        boolean modelIsCheckInputMode = false;
        // model.nameHint
        Spannable modelNameHint = null;
        // model.name
        String modelName = null;
        // model.locationName
        String modelLocationName = null;
        // model.pageDescription
        Spannable modelPageDescription = null;
        // model.icon
        Drawable modelIcon = null;
        // model.inputVisibility ? VISIBLE : GONE
        int inputNameVisibility = 0;
        // model.inputVisibility ? GONE : VISIBLE
        int textNameVisibility = 0;
        // modelIsCheckInputMode ? @color/haf_text_warning : @color/haf_text_hint
        int buttonLocationHintTextColor = 0;
        // modelIsCheckInputMode ? @color/haf_text_warning : @color/haf_text_hint
        int inputNameEditTextColorHint = 0;
        // actions.selectImage(android.view.View)
        ImageClickListener actionsSelectImageAndroidViewViewOnClickListener = null;
        // actions.selectLocation(android.view.View)
        LocationClickListener actionsSelectLocationAndroidViewViewOnClickListener = null;

        // 0x3fd covers the model bit, every model property bit and the invalidate bit, and leaves
        // out only the actions bit 0x2. A pass triggered solely by setActions therefore skips all
        // model reads.
        if ((dirtyFlags & 0x3fdL) != 0) {

            // Each mask is 0x200 | 0x1 | the property's own bit, here 0x40 for locationHint. The
            // getter runs on full invalidation, on a new model, or on a change of just that
            // property.
            if ((dirtyFlags & 0x241L) != 0) {
                if (model != null) {
                    modelLocationHint = model.getLocationHint();
                }
            }
            // If inputVisibility is true, the edit field becomes VISIBLE and the plain text GONE;
            // if false, the reverse, so exactly one name view shows. With no model, the flag stays
            // false and the plain text shows.
            if ((dirtyFlags & 0x201L) != 0) {
                if (model != null) {
                    modelInputVisibility = model.getInputVisibility();
                    modelHomeText = model.getHomeText();
                }
                if (modelInputVisibility) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
                inputNameVisibility = ((modelInputVisibility) ? (View.VISIBLE) : (View.GONE));
                textNameVisibility = ((modelInputVisibility) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (model != null) {
                    modelIsCheckInputMode = model.isCheckInputMode();
                }
                if (modelIsCheckInputMode) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                }
                // getColorFromResource resolves each color through the given view. While check
                // input mode is on, the warning color replaces the hint color on both the name
                // field and the location button.
                inputNameEditTextColorHint = ((modelIsCheckInputMode) ? (getColorFromResource(inputTakemethereName, R.color.haf_text_warning)) : (getColorFromResource(inputTakemethereName, R.color.haf_text_hint)));
                buttonLocationHintTextColor = ((modelIsCheckInputMode) ? (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_warning)) : (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_hint)));
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (model != null) {
                    modelIcon = model.getIcon();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (model != null) {
                    modelNameHint = model.getNameHint();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (model != null) {
                    modelName = model.getName();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (model != null) {
                    modelLocationName = model.getLocationName();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (model != null) {
                    modelPageDescription = model.getPageDescription();
                }
            }
        }
        // Listeners are built only when actions is non-null. Otherwise the locals stay null, and
        // the setOnClickListener calls below remove any earlier click handling.
        if ((dirtyFlags & 0x202L) != 0) {
            if (actions != null) {
                    if (mActionsSelectImageAndroidViewViewOnClickListener == null) {
                        mActionsSelectImageAndroidViewViewOnClickListener = new ImageClickListener();
                    }
                    // setValue returns this for a non-null target, so the same object is handed to
                    // the view each time with its target swapped.
                    actionsSelectImageAndroidViewViewOnClickListener = mActionsSelectImageAndroidViewViewOnClickListener.setValue(actions);

                    if (mActionsSelectLocationAndroidViewViewOnClickListener == null) {
                        mActionsSelectLocationAndroidViewViewOnClickListener = new LocationClickListener();
                    }
                    actionsSelectLocationAndroidViewViewOnClickListener = mActionsSelectLocationAndroidViewViewOnClickListener.setValue(actions);
            }
        }

        // The apply phase tests the same masks as the read phase, so a view is written only in a
        // pass that just read its source value.
        if ((dirtyFlags & 0x241L) != 0) {
            this.buttonTakemethereLocation.setHint(modelLocationHint);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.buttonTakemethereLocation.setOnClickListener(actionsSelectLocationAndroidViewViewOnClickListener);
            this.layoutAvatar.setOnClickListener(actionsSelectImageAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // The location name becomes the button's text and the location hint its hint, so the
            // hint is what appears while the name is null or empty.
            TextViewBindingAdapter.setText(this.buttonTakemethereLocation, modelLocationName);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.buttonTakemethereLocation.setHintTextColor(buttonLocationHintTextColor);
            this.inputTakemethereName.setEditTextColorHint(inputNameEditTextColorHint);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.inputTakemethereName.setVisibility(inputNameVisibility);
            TextViewBindingAdapter.setText(this.textTakemethereName, modelHomeText);
            this.textTakemethereName.setVisibility(textNameVisibility);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.inputTakemethereName.setEditTextHint(modelNameHint);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            this.inputTakemethereName.setText(modelName);
        }
        // Only bit 0x200 installs the text watchers, so they are attached on the first pass and
        // after invalidateAll, not on every model change.
        if ((dirtyFlags & 0x200L) != 0) {
            ErasableEditTextBindingAdapter.setTextWatcher(this.inputTakemethereName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textTakemethereName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.kidsappAvatarIcon, modelIcon);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.pageDescriptionView, modelPageDescription);
        }
    }
    // Listener Stub Implementations
    public static class ImageClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        /**
         * Returning null for a null target lets the caller pass the result straight to
         * setOnClickListener and clear the listener.
         */
        public ImageClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to selectImage. executeBindings wires this listener to
            // layoutAvatar.
            value.selectImage(arg0);
        }
    }
    public static class LocationClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        /**
         * Same contract as ImageClickListener.setValue: null in gives null out, otherwise this
         * instance.
         */
        public LocationClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to selectLocation. executeBindings wires this listener to
            // buttonTakemethereLocation.
            value.selectLocation(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): actions
        flag 2 (0x4L): model.icon
        flag 3 (0x8L): model.isCheckInputMode()
        flag 4 (0x10L): model.nameHint
        flag 5 (0x20L): model.name
        flag 6 (0x40L): model.locationHint
        flag 7 (0x80L): model.locationName
        flag 8 (0x100L): model.pageDescription
        flag 9 (0x200L): null
        flag 10 (0x400L): model.inputVisibility ? VISIBLE : GONE
        flag 11 (0x800L): model.inputVisibility ? VISIBLE : GONE
        flag 12 (0x1000L): model.isCheckInputMode() ? @color/haf_text_warning : @color/haf_text_hint
        flag 13 (0x2000L): model.isCheckInputMode() ? @color/haf_text_warning : @color/haf_text_hint
        flag 14 (0x4000L): model.inputVisibility ? GONE : VISIBLE
        flag 15 (0x8000L): model.inputVisibility ? GONE : VISIBLE
        flag 16 (0x10000L): model.isCheckInputMode() ? @color/haf_text_warning : @color/haf_text_hint
        flag 17 (0x20000L): model.isCheckInputMode() ? @color/haf_text_warning : @color/haf_text_hint
    flag mapping end*/
}
