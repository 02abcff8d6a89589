package de.talnolor.maps;

import android.content.Context;
import android.util.TypedValue;

import de.talnolor.android.R;

/**
 * The MarkerType enumeration defines the different types of location markers.
 * Each type furthermore defines an anchor point to be used when displaying
 * the marker.
 *
 */
public enum MarkerType {

    START(R.dimen.START_X, R.dimen.START_Y),
    DESTINATION(R.dimen.DESTINATION_X, R.dimen.DESTINATION_Y),
    STOPOVER(R.dimen.STOPOVER_X, R.dimen.STOPOVER_Y),
    CHANGE(R.dimen.CHANGE_X, R.dimen.CHANGE_Y),
    NORMAL(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
    DEACTIVATED(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
    BUBBLE(R.dimen.BUBBLE_X, R.dimen.BUBBLE_Y),
    TRAFFIC(R.dimen.TRAFFIC_X, R.dimen.TRAFFIC_Y);

    private int xDimen;
    private int yDimen;

    MarkerType(int xResId, int yResId) {
        this.xDimen = xResId;
        this.yDimen = yResId;
    }

    /**
     * The anchor is a fraction of the marker size, read from a dimension resource.
     */
    public float getAnchorX(Context ctx) {
        return readDimen(ctx, xDimen);
    }

    public float getAnchorY(Context ctx) {
        return readDimen(ctx, yDimen);
    }

    private float readDimen(Context ctx, int id) {
        TypedValue value = new TypedValue();
        ctx.getResources().getValue(id, value, true);
        float v = value.getFloat();
        // Values outside 0 to 1 fall back to the centre 0.5, so a bad resource still gives a
        // usable anchor.
        return 0f <= v && v <= 1f ? v : 0.5f;
    }

}
