/*
 * Bindable state of an item being edited. It wraps the TakeMeThereItem, remembers the name and
 * icon id under which the item is stored, and tracks whether it has changed and whether missing
 * input should be flagged. Preset icon id (kept in the subtitle), photo and initials text exclude
 * each other: setting one clears the other two. storeItem writes to TakeMeThereStore and updates
 * the remembered name, which isNameTaken and delete then rely on. Name input from the text field
 * is ignored between onHide and onShow.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.TakeMeThereIcons;

public class TakeMeThereItemEditModel extends BaseObservable {
    protected final TakeMeThereItem item;
    protected final TakeMeThereIcons iconFactory;
    private String storedName; // null if not yet stored
    private String storedKey; // icon id if any
    /**
     * Dirty flag. It starts true for incomplete input, and nothing in this class sets it back to
     * false.
     */
    private boolean changed;
    private boolean checkInputMode;
    /**
     * Set by onHide and cleared by onShow; while set, onNameChanged does nothing.
     */
    private boolean suppressNameUpdates;

    TakeMeThereItemEditModel(TakeMeThereItem item, TakeMeThereIcons iconFactory) {
        this.item = item;
        this.iconFactory = iconFactory;
        // remember name and icon id if the item is already stored
        if (TakeMeThereStore.getInstance().loadItem(item.getName()) != null) {
            storedName = item.getName();
            storedKey = item.getSubtitle();
        }
        // An incomplete item starts as changed, so cancelling a new, empty item asks for
        // confirmation.
        changed = !isInputComplete();
    }

    /**
     * @return the stored name or null
     */
    String getStoredName() {
        return storedName;
    }

    String getStoredKey() {
        return storedKey;
    }

    @Bindable
    public String getName() {
        return item.getName();
    }

    public String getInitials() {
        return item.getIconName();
    }

    @Bindable
    public String getLocationName() {
        if (item.getLocation() == null)
            return "";
        return item.getLocation().getLabel();
    }

    @Bindable
    public Drawable getIcon() {
        return iconFactory.getTemplateDrawable(item);
    }

    /**
     * Every successful setter calls this; it marks the edit as changed and refreshes three bound
     * properties.
     */
    public void setChanged() {
        this.changed = true;
        notifyPropertyChanged(75);
        notifyPropertyChanged(74);
        notifyPropertyChanged(88);
    }

    @Bindable
    public boolean isDeleteAvailable() {
        return storedName!=null;
    }

    @Bindable
    public boolean isChanged() {
        return changed;
    }

    @Bindable
    public boolean isCheckInputMode() {
        return checkInputMode;
    }

    void setCheckInputMode(boolean yes) {
        checkInputMode = yes;
        notifyPropertyChanged(3);
    }

    @Bindable
    public boolean isInputComplete() {
        // Input is complete when there is a location, a non-empty name and at least one icon
        // source. For example, a named item with a location and only a photo is complete.
        return item.getLocation()!=null && item.getName()!=null && item.getName().length()>0 &&
                (item.getSubtitle()!=null || item.getImage()!=null || item.getIconName()!=null);
    }

    void applyInitials(String initials) {
        // The name counts as user-given only when it is non-empty and differs from the text of the
        // current preset icon; a photo also counts. Otherwise the name follows the new icon. For
        // example, a name equal to the old preset's text is replaced by the new preset's text.
        boolean hasImageOrText = item.getImage()!=null || (item.getName()!=null && item.getName().length()>0 && !item.getName().equals(iconFactory.getIconText(item.getSubtitle())));
        if (!hasImageOrText && isSavingAllowed()) {
            // Passing true notifies the bound name so that the field shows the replacement.
            setName(iconFactory.getIconText(initials), true);
        }

        setEmojiName(initials);
    }

    void setEmojiName(String emojiName) {
        // Selecting the same id again returns early, so the changed flag and bindings stay
        // untouched. The id must not be null.
        if (emojiName.equals(item.getSubtitle()))
            return;

        item.setSubtitle(emojiName);
        item.setImage((Bitmap) null);
        item.setIconName(null);
        setChanged();
        notifyPropertyChanged(37);
    }

    void setPhoto(Bitmap photo) {
        // The same bitmap again is a no-op. The photo must not be null.
        if (photo.equals(item.getImage()))
            return;

        item.setImage(photo);
        item.setSubtitle(null);
        item.setIconName(null);
        setChanged();
        notifyPropertyChanged(37);
    }

    void setInitialsText(String text) {
        // The same text again is a no-op; otherwise the photo and preset icon are cleared.
        if (text.equals(item.getIconName()))
            return;

        item.setIconName(text);
        item.setImage((Bitmap) null);
        item.setSubtitle(null);
        setChanged();
        notifyPropertyChanged(37);
    }

    void setLocation(Place location) {
        // The same place again is a no-op, so the edit is not marked as changed.
        if (location.equals(item.getLocation())) {
            return;
        }
        item.setLocation(location);
        setChanged();
        notifyPropertyChanged(47);
    }

    public void onNameChanged(CharSequence s, int start, int before, int count) {
        if (suppressNameUpdates) // only if hidden!!!
            return;

        // Null text from the field is treated as an empty string.
        setName(s==null? "" : s.toString());
    }

    /**
     * Text-field input uses the non-notifying form; applyInitials passes true so that the bound
     * name refreshes.
     */
    public void setName(String name, boolean notify) {
        if (name.equals(item.getName()))
            return;

        item.setName(name);
        setChanged();

        if (notify)
            notifyPropertyChanged(69);
    }

    public void setName(String name) {
        setName(name, false);
    }

    public void onHide() {
        suppressNameUpdates = true;
    }

    public void onShow() {
        suppressNameUpdates = false;
        // Notifies the name binding so that the field shows the current name after the screen
        // becomes visible again.
        notifyPropertyChanged(69);
    }

    protected boolean isNameTaken() {
        // The name counts as taken only when it differs from the item's own stored name and
        // another stored entry already has it; keeping one's own name is no conflict.
        return !item.getName().equals(storedName) && TakeMeThereStore.getInstance().loadItem(item.getName()) != null;
    }

    /**
     * add/edit stored TakeMeThereItem
     */
    protected void storeItem(@Nullable String oldName) {
        // Removes the old entry when the item is saved under a different key. For example,
        // SaveAndExitRunnable passes "Work" for an item stored as "Home": "Home" is removed and
        // the existing "Work" entry is updated with the item.
        if ((storedName != null) && (!storedName.equals(oldName))) {
            TakeMeThereStore.getInstance().removeItem(storedName);
        }
        // A null oldName means the item was never stored, so a new entry is added.
        if (oldName!=null) {
            TakeMeThereStore.getInstance().updateItem(oldName, item);
        } else {
            TakeMeThereStore.getInstance().addItem(item);
        }
        // Remembers the new name and icon id, so delete becomes available and a later isNameTaken
        // compares against the saved name.
        storedName = item.getName();
        storedKey = item.getSubtitle();
    }

    @NonNull
    public TakeMeThereItem getItem() {
        return item;
    }

    protected boolean isSavingAllowed() {
        // Hook for subclasses; here applyInitials may always rename the item.
        return true;
    }
}
