/*
 * Parcelable creator for MatrixTileList: createFromParcel hands the parcel to the MatrixTileList
 * parcel constructor, and newArray allocates a typed array of the requested size.
 */
package de.talnolor.ui.planner.matrix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link MatrixTileList} back from a parcel.
 */
class MatrixTileListCreator implements Parcelable.Creator<MatrixTileList> {
    @Override
    public MatrixTileList createFromParcel(Parcel in) {
        return new MatrixTileList(in);
    }

    @Override
    public MatrixTileList[] newArray(int size) {
        return new MatrixTileList[size];
    }
}
