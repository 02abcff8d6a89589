/*
 * Parcelable wrapper around a list of MatrixTile plus title, subtitle and footer strings. A
 * leading flag byte records whether the list exists, so a null list comes back as null, not as an
 * empty list. Read order in the Parcel constructor mirrors writeToParcel.
 */
package de.talnolor.ui.planner.matrix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatrixTileList implements Parcelable {

    public static final Parcelable.Creator<MatrixTileList> CREATOR = new MatrixTileListCreator();
    ArrayList<MatrixTile> tiles;
    public String title = "";
    public String subtitle = "";
    /**
     * These default to empty when built from a list, and take the parcelled values when read from
     * a Parcel.
     */
    public String footer = "";

    protected MatrixTileList(Parcel in) {
        // 0x01 means a list follows, read with MatrixTile's class loader. Any other byte leaves
        // tiles null.
        if (in.readByte() == 0x01) {
            tiles = new ArrayList<>();
            in.readList(tiles, MatrixTile.class.getClassLoader());
        } else {
            tiles = null;
        }
        title = in.readString();
        subtitle = in.readString();
        footer = in.readString();
    }

    public MatrixTileList(ArrayList<MatrixTile> tiles) {
        this.tiles = tiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (tiles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Each MatrixTile is written through the Parcel's generic value mechanism, which is
            // why the reader passes a class loader.
            dest.writeList(tiles);
        }
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(footer);
    }

}
