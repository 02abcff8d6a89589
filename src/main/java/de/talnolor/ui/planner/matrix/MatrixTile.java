/*
 * Parcelable record for one matrix cell: its row and column ids, a tag, a zoom value and the value
 * derived from it, plus an optional bitmap and its size. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Any change to one side must be mirrored on the
 * other.
 */
package de.talnolor.ui.planner.matrix;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import de.talnolor.utils.DrawableUtils;

public class MatrixTile implements Parcelable {

    public static final Creator<MatrixTile> CREATOR = new MatrixTileCreator();
    public int scaledZoom;
    public int zoom;
    public long columnId;
    public long rowId;
    public String tag;

    public Bitmap bitmap;
    public float height;
    public float width;

    public MatrixTile(long rowId, long columnId, String tag, int zoom, Bitmap bitmap) {
        this.rowId = rowId;
        this.columnId = columnId;
        this.tag = tag;
        this.zoom = zoom;
        // Derived once here and then carried through the parcel, so reading it back does not
        // recompute it.
        this.scaledZoom = DrawableUtils.pastelColor(zoom);
        this.bitmap = bitmap;
        // A null bitmap gives a 0×0 tile instead of failing.
        this.height = bitmap != null ? bitmap.getHeight() : 0f;
        this.width = bitmap != null ? bitmap.getWidth() : 0f;
    }

    protected MatrixTile(Parcel in) {
        rowId = in.readLong();
        columnId = in.readLong();
        tag = in.readString();
        zoom = in.readInt();
        scaledZoom = in.readInt();
        // readValue pairs with writeValue below. It also restores a null bitmap, because
        // writeValue records nulls.
        bitmap = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        height = in.readFloat();
        width = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeLong(columnId);
        dest.writeString(tag);
        dest.writeInt(zoom);
        dest.writeInt(scaledZoom);
        dest.writeValue(bitmap);
        dest.writeFloat(height);
        dest.writeFloat(width);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
