/*
 * Keeps the edit form views in step with a KidsAppTakeMeThereItemEditModel and a
 * TakeMeThereItemEditActions object, using a bit mask of dirty flags. Setters and model property
 * notifications only set bits and request a rebind; executeBindings later takes a snapshot of the
 * mask, reads only the model properties whose bits are set, and pushes them to the views: name,
 * location text, hint colours, avatar icon, delete visibility and save button state. Typing in the
 * name field flows the other way, through an inverse listener that writes into whatever model is
 * current. Four small listener classes forward clicks to the actions object.
 */
package de.talnolor.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.ui.view.ErasableEditTextBindingAdapter;

public class HafScreenTakemethereItemEditKidsappBindingImpl extends HafScreenTakemethereItemEditKidsappBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 7 is the one the private constructor casts to kidsappAvatarEditIcon; it is mapped here
    // by id, and no binding ever writes to it.
    sViewsWithIds.put(R.id.kidsapp_avatar_edit_icon, 7);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;

  /**
   * The four click listeners are created lazily on the first rebind that has non-null actions,
   * then reused and retargeted on each later actions change.
   */
  @Nullable
  private SaveClickListener mSaveClickListener;

  @Nullable
  private ImageClickListener mImageClickListener;

  @Nullable
  private LocationClickListener mLocationClickListener;

  @Nullable
  private DeleteClickListener mDeleteClickListener;
  /**
   * Installed once, on a full rebind; it reads mModel on every change, so it follows later model
   * swaps without being reinstalled, and edits made while no model is set are dropped.
   */
  private InverseBindingListener inputTakemethereNametextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // writes the edited text back to model.name
      String callbackArg_0 = ErasableEditTextBindingAdapter.getTextString(inputTakemethereName);
      KidsAppTakeMeThereItemEditModel model = mModel;
      if (model != null) {
        model.setName(callbackArg_0);
      }
    }
  };

  /**
   * All bits set until the constructor's invalidateAll replaces the mask with the single
   * full-rebind bit 0x200.
   */
  private long mDirtyFlags = -1L;

  public HafScreenTakemethereItemEditKidsappBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps 8 views, slots 0 to 7, out of the inflated hierarchy into the array that the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HafScreenTakemethereItemEditKidsappBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 matches the single observed object, the model at slot 0; the
    // actions are stored but never observed.
    super(bindingComponent, root, 1
      , (Button) bindings[6]
      , (Button) bindings[5]
      , (TextView) bindings[4]
      , (ErasableEditText) bindings[3]
      , (ImageView) bindings[7]
      , (ImageView) bindings[2]
      , (FrameLayout) bindings[1]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the tags used while mapping views, so the tags are free again for other code.
    this.mboundView0.setTag(null);
    this.buttonDelete.setTag(null);
    this.buttonSave.setTag(null);
    this.buttonTakemethereLocation.setTag(null);
    this.inputTakemethereName.setTag(null);
    this.kidsappAvatarIcon.setTag(null);
    this.layoutAvatar.setTag(null);
    setRootTag(root);
    // Setting bit 0x200 makes the first executeBindings apply every binding, including the
    // one-time text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the mask rather than OR-ing into it, because 0x200 is part of every test in
        // executeBindings and so covers all other bits.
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
    // Ids 13 and 28 route to setModel and setActions; any other id returns false, telling the
    // caller this layout has no such variable.
    if (13 == variableId) {
      setModel((KidsAppTakeMeThereItemEditModel) variable);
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
  public void setModel(@Nullable KidsAppTakeMeThereItemEditModel Model) {
    // Moves observation from the old model to the new one, so property changes from a replaced
    // model no longer reach this binding.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 is part of every model mask in executeBindings, so a new model, or null, refreshes
      // every model-derived view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setActions(@Nullable TakeMeThereItemEditActions Actions) {
    this.mActions = Actions;
    synchronized(this) {
      // Bit 0x2 only reaches the click listener block, through mask 0x202.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the model registered in setModel; changes from any other slot are ignored.
      case 0 :
        return onChangeModel((KidsAppTakeMeThereItemEditModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(KidsAppTakeMeThereItemEditModel Model, int fieldId) {
    // Field id 0 means all properties changed and is treated like a new model; each other id sets
    // one bit. For example, 37 sets 0x4, which only the icon mask 0x205 tests, so only the avatar
    // image is refreshed.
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
    else if (fieldId == 69) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 47) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 75) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 88) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 74) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    // Unknown property ids return false, so no rebind results from them.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the mask and clears it under the lock, so a change that arrives during this pass sets
    // fresh bits and leads to another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    KidsAppTakeMeThereItemEditModel model = mModel;
    boolean modelIsDeleteAvailable = false;
    int inputTakemethereNameHintColor = 0;
    Drawable modelIcon = null;
    View.OnClickListener actionsSelectLocationAndroidViewViewOnClickListener = null;
    boolean buttonSaveEnabled = false;
    View.OnClickListener actionsSaveItemAndroidViewViewOnClickListener = null;
    View.OnClickListener actionsSelectImageAndroidViewViewOnClickListener = null;
    TakeMeThereItemEditActions actions = mActions;
    int buttonTakemethereLocationHintColor = 0;
    View.OnClickListener actionsDeleteItemAndroidViewViewOnClickListener = null;
    String modelLocationName = null;
    String modelName = null;
    boolean modelIsCheckInputMode = false;
    int buttonDeleteAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
    boolean modelIsChanged = false;
    boolean modelIsInputComplete = false;

    // 0x3fd is every bit except the actions bit 0x2, so a change to the actions alone skips all
    // model reads.
    if ((dirtyFlags & 0x3fdL) != 0) {


      if ((dirtyFlags & 0x209L) != 0) {


        // With a null model the defaults stand: the hint colour is used, delete is GONE, name,
        // location and icon are null, and save is disabled.
        if (model != null) {
          // read model.checkInputMode
          modelIsCheckInputMode = model.isCheckInputMode();
        }
      if((dirtyFlags & 0x209L) != 0) {
        if(modelIsCheckInputMode) {
            dirtyFlags |= 0x8000L;
                dirtyFlags |= 0x20000L;
        }
        else {
            dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x10000L;
        }
      }


        // read model.checkInputMode ? @color/haf_text_warning : @color/haf_text_hint
        inputTakemethereNameHintColor = ((modelIsCheckInputMode) ? (getColorFromResource(inputTakemethereName, R.color.haf_text_warning)) : (getColorFromResource(inputTakemethereName, R.color.haf_text_hint)));
        // read model.checkInputMode ? @color/haf_text_warning : @color/haf_text_hint
        buttonTakemethereLocationHintColor = ((modelIsCheckInputMode) ? (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_warning)) : (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_hint)));
      }
      if ((dirtyFlags & 0x301L) != 0) {


        if (model != null) {
          // read model.deleteAvailable
          modelIsDeleteAvailable = model.isDeleteAvailable();
        }
      if((dirtyFlags & 0x301L) != 0) {
        if(modelIsDeleteAvailable) {
            dirtyFlags |= 0x2000L;
        }
        else {
            dirtyFlags |= 0x1000L;
        }
      }


        // read model.deleteAvailable ? View.VISIBLE : View.GONE
        buttonDeleteAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((modelIsDeleteAvailable) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x205L) != 0) {


        if (model != null) {
          // read model.icon
          modelIcon = model.getIcon();
        }
      }
      if ((dirtyFlags & 0x211L) != 0) {


        if (model != null) {
          // read model.name
          modelName = model.getName();
        }
      }
      // Mask 0x2c1 covers the model, the changed bit 0x40 and bit 0x80, so a change to either
      // property recomputes the save state from both.
      if ((dirtyFlags & 0x2c1L) != 0) {


        if (model != null) {
          // read model.changed
          modelIsChanged = model.isChanged();
        }
      if((dirtyFlags & 0x2c1L) != 0) {
        if(modelIsChanged) {
            // Bit 0x800 records that changed is true; only then is inputComplete read below.
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }
      }
      }
      if ((dirtyFlags & 0x221L) != 0) {


        if (model != null) {
          // read model.locationName
          modelLocationName = model.getLocationName();
        }
      }
    }
    if ((dirtyFlags & 0x202) != 0) {

      if (actions != null) {
        // read actions::selectImage
        actionsSelectImageAndroidViewViewOnClickListener = (((mImageClickListener == null) ? (mImageClickListener = new ImageClickListener()) : mImageClickListener).setValue(actions));
        // read actions::saveItem
        actionsSaveItemAndroidViewViewOnClickListener = (((mSaveClickListener == null) ? (mSaveClickListener = new SaveClickListener()) : mSaveClickListener).setValue(actions));
        // read actions::selectLocation
        actionsSelectLocationAndroidViewViewOnClickListener = (((mLocationClickListener == null) ? (mLocationClickListener = new LocationClickListener()) : mLocationClickListener).setValue(actions));
        // read actions::deleteItem
        actionsDeleteItemAndroidViewViewOnClickListener = (((mDeleteClickListener == null) ? (mDeleteClickListener = new DeleteClickListener()) : mDeleteClickListener).setValue(actions));
      }
    }
    // Skips the inputComplete getter whenever changed is false, because the result would not
    // matter.
    if ((dirtyFlags & 0x800L) != 0) {
    if (model != null) {
      // read model.inputComplete
      modelIsInputComplete = model.isInputComplete();
    }
    }
    if ((dirtyFlags & 0x2c1L) != 0) {
      // read (model.changed) ? (model.inputComplete) : (false)
      buttonSaveEnabled = ((modelIsChanged) ? (modelIsInputComplete) : (false));
    }
    if ((dirtyFlags & 0x202) != 0) {

      // Null listeners here remove any earlier click handling from the buttons and the avatar
      // frame.
      this.buttonDelete.setOnClickListener(actionsDeleteItemAndroidViewViewOnClickListener);
      this.buttonSave.setOnClickListener(actionsSaveItemAndroidViewViewOnClickListener);
      this.buttonTakemethereLocation.setOnClickListener(actionsSelectLocationAndroidViewViewOnClickListener);
      this.layoutAvatar.setOnClickListener(actionsSelectImageAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x2c1L) != 0) {

      this.buttonSave.setEnabled(buttonSaveEnabled);
    }
    if ((dirtyFlags & 0x301L) != 0) {

      this.buttonDelete.setVisibility(buttonDeleteAndroidVisibilityVISIBLEAndroidVisibilityGONE);
    }
    if ((dirtyFlags & 0x221L) != 0) {

      TextViewBindingAdapter.setText(this.buttonTakemethereLocation, modelLocationName);
    }
    if ((dirtyFlags & 0x209L) != 0) {

      this.buttonTakemethereLocation.setHintTextColor(buttonTakemethereLocationHintColor);
      this.inputTakemethereName.setEditTextColorHint(inputTakemethereNameHintColor);
    }
    if ((dirtyFlags & 0x211L) != 0) {

      this.inputTakemethereName.setText(modelName);
    }
    // Only a full rebind sets 0x200, so the text watcher is attached once and is not added again
    // on each model change.
    if ((dirtyFlags & 0x200L) != 0) {

      ErasableEditTextBindingAdapter.setTextWatcher(this.inputTakemethereName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputTakemethereNametextAttrChanged);
    }
    if ((dirtyFlags & 0x205L) != 0) {

      // A null icon, from a null model or a model without one, clears the avatar image.
      ImageViewBindingAdapter.setImageDrawable(this.kidsappAvatarIcon, modelIcon);
    }
  }
  /**
   * Holds the current actions and forwards the click with the clicked view; setValue returns this
   * so it can be used directly as the listener.
   */
  public static class SaveClickListener implements View.OnClickListener{
    private TakeMeThereItemEditActions value;
    public SaveClickListener setValue(TakeMeThereItemEditActions value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.saveItem(arg0); 
    }
  }
  /**
   * Same pattern for the avatar frame, forwarding to selectImage.
   */
  public static class ImageClickListener implements View.OnClickListener{
    private TakeMeThereItemEditActions value;
    public ImageClickListener setValue(TakeMeThereItemEditActions value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.selectImage(arg0); 
    }
  }
  /**
   * Same pattern for the location text, forwarding to selectLocation.
   */
  public static class LocationClickListener implements View.OnClickListener{
    private TakeMeThereItemEditActions value;
    public LocationClickListener setValue(TakeMeThereItemEditActions value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.selectLocation(arg0); 
    }
  }
  /**
   * Same pattern for the delete button, forwarding to deleteItem.
   */
  public static class DeleteClickListener implements View.OnClickListener{
    private TakeMeThereItemEditActions value;
    public DeleteClickListener setValue(TakeMeThereItemEditActions value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
        this.value.deleteItem(arg0); 
    }
  }
}
