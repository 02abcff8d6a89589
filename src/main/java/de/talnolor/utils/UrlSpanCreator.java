/*
 * Parcelable creator that rebuilds a ViewHelper.InAppUrlSpan from a Parcel, and allocates plain
 * Object arrays of the requested size.
 */
package de.talnolor.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
* Creator for {@link ViewHelper.InAppUrlSpan}.
*/
final class UrlSpanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new ViewHelper.InAppUrlSpan(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
