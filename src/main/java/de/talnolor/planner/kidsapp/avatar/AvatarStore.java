/*
 * Persists the chosen avatar as a bitmap in a cache, plus key-value entries for the avatar name
 * and the cache id stored as a string. Loading rebuilds an AvatarItem with the saved name, so it
 * equals the built-in item of that name.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import de.talnolor.storage.BitmapCache;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.DrawableUtils;

public class AvatarStore {

    private final KeyValueStore preferences = Storage.open("AvatarStore");
    private final AvatarRepository source;
    private final BitmapCache imageCache = Storage.bitmapCache();

    public AvatarStore(AvatarRepository source) {
        this.source = source;
    }

    public boolean saveAvatar(AvatarItem avatar) {

        Drawable image = avatar.getIcon();

        int imageId = imageCache.add(DrawableUtils.toBitmap(image));

        // An id of zero or below counts as failure, and false is returned before the old entries
        // are touched.
        if (imageId <= 0) {
            return false;
        }

        // The old image is dropped only after the new one is cached, and then both keys are
        // overwritten.
        if (preferences.contains("KEY_AVATAR_IMAGE_ID")) {

            Integer oldImageId = Integer.valueOf(
                    preferences.getString("KEY_AVATAR_IMAGE_ID"));
            imageCache.remove(oldImageId);
        }

        preferences.putString("KEY_AVATAR_IMAGE_ID", String.valueOf(imageId));
        preferences.putString("KEY_AVATAR_NAME", avatar.getName());
        return true;
    }

    public AvatarItem loadAvatar() {
        if (!hasAvatar()) {
            return null;
        }
        String name = preferences.getString("KEY_AVATAR_NAME");
        Bitmap bitmap = imageCache.get(
                Integer.valueOf(preferences.getString("KEY_AVATAR_IMAGE_ID")));
        // A name key whose bitmap is gone from the cache yields null.
        if (name == null || bitmap == null) {
            return null;
        }
        return new AvatarItem(name, source.createDrawable(bitmap));
    }

    public boolean hasAvatar() {
        return preferences.contains("KEY_AVATAR_NAME");
    }
}
