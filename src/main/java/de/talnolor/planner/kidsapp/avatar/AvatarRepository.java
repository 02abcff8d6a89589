/*
 * Builds the built-in avatars from a string array resource, each entry naming a drawable of the
 * same name. It hands out copies of that list, the first entry as default, and drawables for
 * cached bitmaps.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarRepository {

    private final Context context;
    private List<AvatarItem> avatars;

    public AvatarRepository(Context context) {
        this.context = context;
        loadAvatars();
    }

    private void loadAvatars() {
        String[] avatarNames = context.getResources().getStringArray(R.array.kidsapp_avatars);
        avatars = new ArrayList<>();
        for (String avatarName : avatarNames) {
            avatars.add(new AvatarItem(avatarName, getAvatarDrawable(avatarName)));
        }
    }

    public Drawable getAvatarDrawable(String name) {
        return ContextCompat.getDrawable(context, getDrawableId(name));
    }

    public Drawable createDrawable(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public List<AvatarItem> getAvatars() {
        return new ArrayList<>(avatars);
    }

    public AvatarItem getDefaultAvatar() {
        // Needs the array to have at least one entry; an empty array makes get(0) throw.
        return avatars.get(0);
    }

    public int getDrawableId(String name) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "drawable", context.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, and the first array entry's
        // drawable is used instead, so an item named foo without an image shows the first avatar's
        // picture but keeps the name foo.
        if (resId == 0) {
            String[] avatars = resources.getStringArray(R.array.kidsapp_avatars);
            resId = resources.getIdentifier(avatars[0], "drawable", context.getPackageName());
        }
        return resId;
    }
}
