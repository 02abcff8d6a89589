/*
 * Holds the avatar edit state shared by the edit, select and menu code: the saved avatar, the
 * current selection, the built-in list and a hasChanges flag found by comparing names. Selections
 * come from the grid or from photos, saveAvatar writes through AvatarStore, and discardChanges
 * resets the selection to the saved one. All updates use postValue, so they are applied on a later
 * main-thread pass rather than at once.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import de.talnolor.planner.kidsapp.onboarding.PageInputState;
import de.talnolor.utils.livedata.InitialValueLiveData;

import java.util.List;

public class AvatarEditViewModel extends ViewModel implements PageInputState {

    private final MutableLiveData<AvatarItem> selectedAvatar = new MutableLiveData<>();
    private final MutableLiveData<AvatarItem> savedAvatar = new MutableLiveData<>();
    private final MutableLiveData<List<AvatarItem>> avatarList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasChanges = new InitialValueLiveData<>(false);

    private final LiveData<Drawable> avatarDrawable = Transformations.map(selectedAvatar,
            new AvatarDrawableMapper(this)
    );

    private AvatarStore store;
    
    public AvatarEditViewModel(AvatarStore avatarPersistence, AvatarRepository avatarFactory) {
        this.store = avatarPersistence;
        avatarList.postValue(avatarFactory.getAvatars());
        AvatarItem initialAvatar = pickInitialAvatar(avatarFactory);
        savedAvatar.postValue(initialAvatar);
        // The initial selection matches the saved avatar. A missing saved avatar counts as a change.
        selectedAvatar.postValue(initialAvatar);
        hasChanges.postValue(initialAvatar == null);
    }

    private AvatarItem pickInitialAvatar(AvatarRepository factory) {
        // The store can report a saved name yet return null when the cached bitmap is gone; then
        // the initial avatar is null, the drawable is empty and the default is not used.
        return store.hasAvatar() ? store.loadAvatar() : factory.getDefaultAvatar();
    }

    void selectAvatar(AvatarItem avatarItem) {
        selectedAvatar.postValue(avatarItem);
        // The selection must not be null since its name is read. Example: with lion saved, picking
        // lion gives false, while picking a photo gives true because photos get generated names.
        hasChanges.postValue(savedAvatar.getValue() == null || !avatarItem.getName().equals(savedAvatar.getValue().getName()));
    }

    public void discardChanges() {
        hasChanges.postValue(false);
        selectedAvatar.postValue(savedAvatar.getValue());
    }

    public void saveAvatar() {
        // With no selection nothing is stored and hasChanges keeps its value.
        if (selectedAvatar.getValue() != null) {
            store.saveAvatar(selectedAvatar.getValue());
            savedAvatar.postValue(selectedAvatar.getValue());
            hasChanges.postValue(false);
        }
    }

    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return new InitialValueLiveData<>(true);
    }

    public MutableLiveData<AvatarItem> getSelectedAvatar() {
        return selectedAvatar;
    }

    public LiveData<AvatarItem> getSavedAvatar() {
        return savedAvatar;
    }

    public LiveData<Drawable> getAvatarDrawable() {
        return avatarDrawable;
    }

    public MutableLiveData<Boolean> getHasChanges() {
        return hasChanges;
    }

    public MutableLiveData<List<AvatarItem>> getAvatarList() {
        return avatarList;
    }
}
