/*
 * Builds avatar repositories bound to the given context; every call returns a new
 * AvatarRepository.
 */
package de.talnolor.planner;

import android.content.Context;

import de.talnolor.planner.kidsapp.avatar.AvatarRepository;

public class KidsAppFactory {
    private final Context context;

    public KidsAppFactory(Context context) {
        this.context = context;
    }

    public AvatarRepository createAvatarModel() {
        return new AvatarRepository(context);
    }
}
