package de.talnolor.ui.planner.matrix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link MatrixTile} back from a parcel.
 */
class MatrixTileCreator implements Parcelable.Creator<MatrixTile> {
    @Override
    public MatrixTile createFromParcel(Parcel in) {
        // Delegates to MatrixTile's parcel constructor, which must read fields in the order they
        // were written.
        return new MatrixTile(in);
    }

    @Override
    public MatrixTile[] newArray(int size) {
        return new MatrixTile[size];
    }
}
