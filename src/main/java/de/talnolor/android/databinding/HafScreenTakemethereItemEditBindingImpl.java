/*
 * Binds the item edit layout to a TakeMeThereItemEditModel and a TakeMeThereItemEditActions
 * object. The model supplies the name, location name, icon, delete availability and the flags that
 * set hint colours, the text and colour of the image button, and whether Save is enabled. The
 * actions receive the five button clicks, and typing in the name field goes to the model's
 * onNameChanged. setModel, setActions and model property notifications only set bits in
 * mDirtyFlags. executeBindings reads only the properties those bits affect, derives the dependent
 * values and then writes the affected views.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.android.R;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditModel;

public class HafScreenTakemethereItemEditBindingImpl extends HafScreenTakemethereItemEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // fragment_map has an id but no bound expressions, so it is listed here to be found by id
        // and stored at index 8 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_map, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private ImageClickListener mActionsSelectImageAndroidViewViewOnClickListener;
    private LocationClickListener mActionsSelectLocationAndroidViewViewOnClickListener;
    private DeleteClickListener mActionsDeleteItemAndroidViewViewOnClickListener;
    private SaveClickListener mActionsSaveItemAndroidViewViewOnClickListener;
    private NameTextWatcher mModelOnNameChangedAndroidWidgetTextViewOnTextChanged;
    private CurrentPositionClickListener mActionsSetCurrentPositionAndroidViewViewOnClickListener;
    /**
     * Stored bits: 0x1 model replaced or all properties changed, 0x2 actions, 0x4 icon, 0x8
     * checkInputMode, 0x10 name, 0x20 locationName, 0x40 deleteAvailable, 0x80 and 0x100 the two
     * save-state fields, 0x200 full invalidation. Higher bits are only set on the local copy in
     * executeBindings and record which way a condition went.
     */
    private long mDirtyFlags = -1L;
    public HafScreenTakemethereItemEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are mapped: indices 0 to 7 come from binding tags in the layout, and index 8
        // is fragment_map from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HafScreenTakemethereItemEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the layout's tag numbers, not the parameter order. One local field
        // slot is used, for the observed model.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (TextView) bindings[4]
            , (Button) bindings[2]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[1]
            , (EditText) bindings[3]
            );
        // The binding tags are cleared once the views have been found; fragment_map had no tag to
        // clear.
        this.buttonCurrentPosition.setTag(null);
        this.buttonDelete.setTag(null);
        this.buttonSave.setTag(null);
        this.buttonTakemethereLocation.setTag(null);
        this.buttonTakemetherePickCustomicon.setTag(null);
        this.imageviewTakemethereCustomicon.setTag(null);
        this.inputTakemethereName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind so that every view reflects the current model and actions, even
        // while they are null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask that executeBindings tests against the stored bits,
                // so setting it alone rebinds everything.
                mDirtyFlags = 0x200L;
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
        // 13 is the model's variable id and 28 the actions' id. Other ids return false, so the
        // caller learns that this layout has no such variable.
        if (13 == variableId) {
            setModel((TakeMeThereItemEditModel) variable);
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
    public void setModel(@Nullable TakeMeThereItemEditModel Model) {
        // Registers the model in local slot 0 so that its property notifications reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setActions(@Nullable TakeMeThereItemEditActions Actions) {
        // Actions are not registered as observable, so the click listeners change only when this
        // setter is called again.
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
                return onChangeModel((TakeMeThereItemEditModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(TakeMeThereItemEditModel Model, int fieldId) {
        // Field id 0 means all properties changed. Each other known field sets its own bit, and
        // unknown ids return false so that no rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            // icon
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // check input mode
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 69) {
            // name
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 47) {
            // location name
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 74) {
            // delete availability
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 75) {
            // save button state
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 88) {
            // save button state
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes that arrive during this
            // pass start a new rebind and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TakeMeThereItemEditModel javaLangObjectNullModel = mModel;
        TakeMeThereItemEditActions actionsJavaLangObjectNull = mActions;
        String locationNameModelLocationName = null;
        boolean modelDeleteAvailable = false;
        int locationHintColor = 0;
        int nameHintColor = 0;
        String pickCustomiconText = null;
        int pickCustomiconTextColor = 0;
        boolean modelIconNull = false;
        Drawable modelIcon = null;
        boolean modelCheckInputMode = false;
        boolean modelIsChanged = false;
        boolean modelInputComplete = false;
        int deleteVisibility = 0;
        boolean saveEnabled = false;
        String modelName = null;
        NameTextWatcher modelOnNameChangedAndroidWidgetTextViewOnTextChanged = null;
        ImageClickListener actionsSelectImageAndroidViewViewOnClickListener = null;
        LocationClickListener actionsSelectLocationAndroidViewViewOnClickListener = null;
        DeleteClickListener actionsDeleteItemAndroidViewViewOnClickListener = null;
        SaveClickListener actionsSaveItemAndroidViewViewOnClickListener = null;
        CurrentPositionClickListener actionsSetCurrentPositionAndroidViewViewOnClickListener = null;

        // 0x3fd is every stored bit except 0x2, so a change to the actions alone skips all model
        // reads.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // checkInputMode is read when it changes, when the model changes and also when the
            // icon changes (0x4), because the warning colour of the image button depends on both.
            if ((dirtyFlags & 0x20dL) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.checkInputMode
                        modelCheckInputMode = javaLangObjectNullModel.isCheckInputMode();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    // The two bits set here record the choice between warning and normal hint
                    // colours for the name and location fields.
                    if(modelCheckInputMode) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x20dL) != 0) {
                    if(modelCheckInputMode) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                if ((dirtyFlags & 0x209L) != 0) {
                    // Both hints use the warning colour while checkInputMode is true and the
                    // normal hint colour otherwise. With a null model the flag stays false.
                    nameHintColor = ((modelCheckInputMode) ? (getColorFromResource(inputTakemethereName, R.color.haf_text_warning)) : (getColorFromResource(inputTakemethereName, R.color.haf_text_hint)));
                    locationHintColor = ((modelCheckInputMode) ? (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_warning)) : (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_hint)));
                }
            }

            // 0x205 covers model, icon or full invalidation. A null icon, which includes the
            // no-model case, selects the insert-image text; a present icon selects the edit-image
            // text.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.icon
                        modelIcon = javaLangObjectNullModel.getIcon();
                    }

                    // read (model.icon) == (null)
                    modelIconNull = (modelIcon == null);
                    if(modelIconNull) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x400000L;
                    }

                    pickCustomiconText = buttonTakemetherePickCustomicon.getResources().getString(modelIconNull ? R.string.haf_takemethere_insert_image : R.string.haf_takemethere_edit_image);
            }

            // isChanged is read whenever Save's enabled state may differ: on a new model, on
            // fields 75 or 88, or on full invalidation (0x381).
            if ((dirtyFlags & 0x381L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.changed
                        modelIsChanged = javaLangObjectNullModel.isChanged();
                    }
                    // 0x80000 marks a changed model, the only case in which inputComplete is read
                    // further down.
                    if(modelIsChanged) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
            }

            if ((dirtyFlags & 0x221L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.locationName
                        locationNameModelLocationName = javaLangObjectNullModel.getLocationName();
                    }
            }

            if ((dirtyFlags & 0x241L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.deleteAvailable
                        modelDeleteAvailable = javaLangObjectNullModel.isDeleteAvailable();
                    }
                    if(modelDeleteAvailable) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }

                    // 0 and 8 are View.VISIBLE and View.GONE, so a delete button that is not
                    // available takes up no space.
                    deleteVisibility = ((modelDeleteAvailable) ? (0) : (8));
            }

            if ((dirtyFlags & 0x211L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model.name
                        modelName = javaLangObjectNullModel.getName();
                    }
            }

            // The name watcher depends only on which model is bound (0x201), not on its
            // properties.
            if ((dirtyFlags & 0x201L) != 0) {

                    if (javaLangObjectNullModel != null) {
                        // read model::onNameChanged
                        modelOnNameChangedAndroidWidgetTextViewOnTextChanged = (((mModelOnNameChangedAndroidWidgetTextViewOnTextChanged == null) ? (mModelOnNameChangedAndroidWidgetTextViewOnTextChanged = new NameTextWatcher()) : mModelOnNameChangedAndroidWidgetTextViewOnTextChanged).setValue(javaLangObjectNullModel));
                    }

            }
        }

        // All five click listeners depend only on which actions object is bound (0x202). A null
        // actions object leaves every listener null, so the buttons' click handlers are cleared.
        if ((dirtyFlags & 0x202L) != 0) {

                if (actionsJavaLangObjectNull != null) {
                    // read actions::selectImage
                    actionsSelectImageAndroidViewViewOnClickListener = (((mActionsSelectImageAndroidViewViewOnClickListener == null) ? (mActionsSelectImageAndroidViewViewOnClickListener = new ImageClickListener()) : mActionsSelectImageAndroidViewViewOnClickListener).setValue(actionsJavaLangObjectNull));
                    // read actions::selectLocation
                    actionsSelectLocationAndroidViewViewOnClickListener = (((mActionsSelectLocationAndroidViewViewOnClickListener == null) ? (mActionsSelectLocationAndroidViewViewOnClickListener = new LocationClickListener()) : mActionsSelectLocationAndroidViewViewOnClickListener).setValue(actionsJavaLangObjectNull));
                    // read actions::deleteItem
                    actionsDeleteItemAndroidViewViewOnClickListener = (((mActionsDeleteItemAndroidViewViewOnClickListener == null) ? (mActionsDeleteItemAndroidViewViewOnClickListener = new DeleteClickListener()) : mActionsDeleteItemAndroidViewViewOnClickListener).setValue(actionsJavaLangObjectNull));
                    // read actions::saveItem
                    actionsSaveItemAndroidViewViewOnClickListener = (((mActionsSaveItemAndroidViewViewOnClickListener == null) ? (mActionsSaveItemAndroidViewViewOnClickListener = new SaveClickListener()) : mActionsSaveItemAndroidViewViewOnClickListener).setValue(actionsJavaLangObjectNull));
                    // read actions::setCurrentPosition
                    actionsSetCurrentPositionAndroidViewViewOnClickListener = (((mActionsSetCurrentPositionAndroidViewViewOnClickListener == null) ? (mActionsSetCurrentPositionAndroidViewViewOnClickListener = new CurrentPositionClickListener()) : mActionsSetCurrentPositionAndroidViewViewOnClickListener).setValue(actionsJavaLangObjectNull));
                }
        }
        // in check input mode the icon decides the color of the image button text
        if ((dirtyFlags & 0x20000L) != 0) {

            // Runs only when checkInputMode is true. The icon is read again here because a
            // checkInputMode change alone (0x8) fails the 0x205 test above. Example: only 0x8 is
            // set, checkInputMode is true and the icon is null. The hints turn to the warning
            // colour, this block finds the icon null, so the image button's text turns to the
            // warning colour. The image and the button text are not rewritten.
            if (javaLangObjectNullModel != null) {
                // read model.icon
                modelIcon = javaLangObjectNullModel.getIcon();
            }

            modelIconNull = (modelIcon == null);
            // The branch bits are recorded only when the icon itself is part of this pass.
            if ((dirtyFlags & 0x205L) != 0) {
                if(modelIconNull) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // inputComplete matters only for a changed model. Otherwise saveEnabled stays false
        // whatever its value.
        if ((dirtyFlags & 0x80000L) != 0) {

            if (javaLangObjectNullModel != null) {
                // read model.inputComplete
                modelInputComplete = javaLangObjectNullModel.isInputComplete();
            }
        }
        if ((dirtyFlags & 0x20dL) != 0) {

            // The image button's text takes the warning colour only when check input mode is on
            // and no icon is set; otherwise it uses the primary colour.
            boolean iconWarning = modelCheckInputMode ? modelIconNull : false;
            if(iconWarning) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            pickCustomiconTextColor = ((iconWarning) ? (getColorFromResource(buttonTakemetherePickCustomicon, R.color.haf_text_warning)) : (getColorFromResource(buttonTakemetherePickCustomicon, R.color.haf_primary)));
        }
        if ((dirtyFlags & 0x381L) != 0) {

            // Save is enabled only for a changed model whose input is complete. With a null model
            // both reads are skipped and it stays false.
            saveEnabled = modelIsChanged ? modelInputComplete : false;
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The placeholder is substituted only after modelIconNull has chosen the button text,
            // and only for the image view; the model's icon stays null.
            if(modelIconNull) {
                    modelIcon = getDrawableFromResource(imageviewTakemethereCustomicon, R.drawable.haf_emoji_placeholder);
            }
        }
        // View writes start only after every value has been derived, and each write is guarded by
        // the same mask that computed its value.
        if ((dirtyFlags & 0x202L) != 0) {

            this.buttonCurrentPosition.setOnClickListener(actionsSetCurrentPositionAndroidViewViewOnClickListener);
            this.buttonDelete.setOnClickListener(actionsDeleteItemAndroidViewViewOnClickListener);
            this.buttonSave.setOnClickListener(actionsSaveItemAndroidViewViewOnClickListener);
            this.buttonTakemethereLocation.setOnClickListener(actionsSelectLocationAndroidViewViewOnClickListener);
            this.buttonTakemetherePickCustomicon.setOnClickListener(actionsSelectImageAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.buttonDelete.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            this.buttonSave.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x221L) != 0) {

                TextViewBindingAdapter.setText(this.buttonTakemethereLocation, locationNameModelLocationName);
        }
        // Both hint colours are written together because they come from the same checkInputMode
        // read.
        if ((dirtyFlags & 0x209L) != 0) {

            this.buttonTakemethereLocation.setHintTextColor(locationHintColor);
            this.inputTakemethereName.setHintTextColor(nameHintColor);
        }
        if ((dirtyFlags & 0x205L) != 0) {

                TextViewBindingAdapter.setText(this.buttonTakemetherePickCustomicon, pickCustomiconText);
                ImageViewBindingAdapter.setImageDrawable(this.imageviewTakemethereCustomicon, modelIcon);
        }
        if ((dirtyFlags & 0x20dL) != 0) {

            this.buttonTakemetherePickCustomicon.setTextColor(pickCustomiconTextColor);
        }
        if ((dirtyFlags & 0x211L) != 0) {

                TextViewBindingAdapter.setText(this.inputTakemethereName, modelName);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // Only the on-text-changed callback is installed. With a null model the watcher passed
            // here is null.
            TextViewBindingAdapter.setTextWatcher(this.inputTakemethereName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)modelOnNameChangedAndroidWidgetTextViewOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class CurrentPositionClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        /**
         * Returns null for null actions so that no listener is installed; otherwise it returns
         * itself, pointed at those actions.
         */
        public CurrentPositionClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the actions object's setCurrentPosition.
            this.value.setCurrentPosition(arg0); 
        }
    }
    public static class NameTextWatcher implements TextViewBindingAdapter.OnTextChanged{
        private TakeMeThereItemEditModel value;
        /**
         * Returns null for a null model so that no watcher is installed; otherwise it returns
         * itself.
         */
        public NameTextWatcher setValue(TakeMeThereItemEditModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            // Passes the text and the change's start, before and count values straight on to the
            // model.
            this.value.onNameChanged(p0, p1, p2, p3); 
        }
    }
    public static class SaveClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public SaveClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to saveItem; the button is clickable only while
            // saveEnabled holds.
            this.value.saveItem(arg0); 
        }
    }
    public static class DeleteClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public DeleteClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to deleteItem; the button is gone while delete is not
            // available.
            this.value.deleteItem(arg0); 
        }
    }
    public static class LocationClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public LocationClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to selectLocation.
            this.value.selectLocation(arg0); 
        }
    }
    public static class ImageClickListener implements View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public ImageClickListener setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to selectImage.
            this.value.selectImage(arg0); 
        }
    }
}
