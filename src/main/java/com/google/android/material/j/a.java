/*
 * Holds a view's saved super state plus a map of named Bundles, and writes it to and reads it back
 * from a Parcel. The parcel layout is the super state, then the entry count, then all keys as a
 * string array, then all Bundles as a typed array. The reading constructor must consume these in
 * exactly that order. Key i is paired with Bundle i by position.
 */
package com.google.android.material.j;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * A {@link android.os.Parcelable} saved state that keeps, next to the super state, a set of
 * {@link Bundle}s keyed by name.
 *
 * <p>The state is represented by {@link SimpleArrayMap}
 */
public class a extends AbsSavedState {

    public static final Parcelable.Creator<a> CREATOR =
            new b();

    /**
     * Written out in index order, so the key at index i in the parcel belongs with the Bundle at
     * index i.
     */
    public final SimpleArrayMap<String, Bundle> a;

    public a(Parcelable superState) {
        super(superState);
        a = new SimpleArrayMap<>();
    }

    /* package */ a(Parcel in, ClassLoader loader) {
        super(in, loader);

        // The count is read first so that both arrays can be allocated at the written length
        // before the bulk reads fill them.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);

        a = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            a.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // Keys and values are split into two parallel arrays here, because the reading constructor
        // expects this layout.
        int size = a.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = a.keyAt(i);
            states[i] = a.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + a
                + "}";
    }
}
