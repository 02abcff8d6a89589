/*
 * Pairs an avatar name with its drawable; equality and hashing use only the name, so two items
 * with the same name count as one avatar whatever their images.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.drawable.Drawable;

import java.util.Random;

public class AvatarItem {

    private final String name;
    private final Drawable icon;

    public AvatarItem(Drawable icon) {
        this(null, icon);
    }

    public AvatarItem(String name, Drawable icon) {
        // Unnamed items such as photos get a name built from the current time and a random int, so
        // the name is never null, which equals and hashCode rely on.
        this.name = name == null ? generateName() : name;
        this.icon = icon;
        this.icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    private String generateName() {
        return "avatarPicture" + System.currentTimeMillis() + ':' + new Random().nextInt();
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof AvatarItem) && ((AvatarItem) o).getName().equals(name);
    }
}
