/*
 * Lets the Android parcel framework rebuild a instances. The variant without a loader passes a
 * null loader on to the loader-aware variant.
 */
package com.google.android.material.j;

import android.os.Parcel;
import android.os.Parcelable;

/** ClassLoaderCreator implementation for {@link a} */
final class b implements Parcelable.ClassLoaderCreator<a> {

    @Override
    public a createFromParcel(Parcel in, ClassLoader loader) {
        return new a(in, loader);
    }

    @Override
    public a[] newArray(int size) {
        return new a[size];
    }

    @Override
    public a createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }
}
