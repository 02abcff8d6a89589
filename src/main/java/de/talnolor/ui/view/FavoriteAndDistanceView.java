/*
 * Shows, at the end edge of a row, a direction arrow and the distance from the current position to
 * a place, plus a favourite button. Setters store the place, the current position and the
 * showDirection, showFavorite and favorite flags, then recompute visibility: updateDistance
 * handles arrow and distance text, updateFavoriteButton handles the button icon and its listener,
 * and updateArrowSpace shows a spacer only when something on the distance side and the button are
 * both visible. Because updateArrowSpace reads the visibility the other two set, it is called
 * after them.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.ViewHelper;

public class FavoriteAndDistanceView extends LinearLayout {
    private GeoPoint location;
    private GeoPoint currentLocation;

    /**
     * Off by default, so arrow and distance stay hidden until setShowDirection(true), even with
     * both positions known.
     */
    private boolean showDirection = false;
    /**
     * Keeps the last formatted distance; hiding the views does not clear it, so getDistanceText
     * can return text while the distance view is gone.
     */
    private String distanceText = "";

    private ArrowView arrowView;
    private TextView distanceView;
    private ImageButton favoriteButton;
    private View arrowSpace;

    private FavoriteStatusListener statusListener;
    /**
     * Defaults used when the XML attributes are absent or the view is built in code.
     */
    private int favoriteIconRes = R.drawable.haf_ic_fav;
    private int favoriteActiveIconRes = R.drawable.haf_ic_fav_active;

    private boolean showFavorite = false;
    private boolean favorite = false;

    public FavoriteAndDistanceView(Context context) {
        super(context);
        initView(context, null);
    }

    public FavoriteAndDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FavoriteAndDistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);

        if (attrs != null && context != null) {
            TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FavoriteAndDistanceView, 0, 0);
            // Indices 0 and 1 are the first two attributes of the FavoriteAndDistanceView
            // styleable; missing ones fall back to the default drawables.
            favoriteIconRes = styledAttrs.getResourceId(0, R.drawable.haf_ic_fav);
            favoriteActiveIconRes = styledAttrs.getResourceId(1, R.drawable.haf_ic_fav_active);
            styledAttrs.recycle();
        }

        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // freshly inflated children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_favorite_and_distance, this, true);

        arrowView = v.findViewById(de.talnolor.common.R.id.location_arrow);
        distanceView = v.findViewById(de.talnolor.common.R.id.location_distance);
        favoriteButton = v.findViewById(de.talnolor.common.R.id.button_favorite);
        arrowSpace = v.findViewById(de.talnolor.common.R.id.location_arrow_space);
    }

    public void setLocation(Place location) {
        // A null place clears the stored location.
        setLocation(location != null ? location.getCoordinates() : null);
    }

    public void setLocation(@Nullable GeoPoint location) {
        // Work is skipped only when the stored point is non-null and equal; a null stored point
        // always recomputes, even when null is set again.
        if (this.location != null && this.location.equals(location)) {
            return;
        }
        this.location = location;
        updateDistance();
        updateArrowSpace();
    }

    public void setCurrentLocation(@Nullable LocationInfo currentLocation) {
        // A null LocationInfo clears the current position through the GeoPoint overload, which the
        // cast selects.
        if (currentLocation != null) {
            setCurrentLocation(currentLocation.getCoordinate());
        } else {
            setCurrentLocation((GeoPoint) null);
        }
    }

    public void setCurrentLocation(@Nullable GeoPoint currentLocation) {
        if (this.currentLocation != null && this.currentLocation.equals(currentLocation)) {
            return;
        }
        this.currentLocation = currentLocation;
        updateDistance();
        updateArrowSpace();
    }

    private void updateDistance() {
        // Both points must be non-null and report isValid; otherwise arrow and distance are
        // hidden.
        boolean validCurrentLocation = this.currentLocation != null && this.currentLocation.isValid();
        boolean validLocation = this.location != null && this.location.isValid();

        if (this.showDirection && validCurrentLocation && validLocation) {

            arrowView.setVisibility(View.VISIBLE);
            arrowView.setActive(true);
            // The arrow receives only the target place; the current position is used here only for
            // the distance.
            arrowView.setReferencePoint(this.location);

            // GeoUtils gives the distance in metres and DisplayFormatter turns it into the shown
            // text.
            distanceText = DisplayFormatter.formatDistance(getContext(),
                    GeoUtils.distanceMeters(this.location, this.currentLocation));
            distanceView.setText(distanceText);
            distanceView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setActive(false);
            arrowView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
        }
    }

    private void updateFavoriteButton() {
        favoriteButton.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        // The icon is swapped even while the button is gone, so it is right when the button is
        // shown again.
        favoriteButton.setImageResource(favorite ? favoriteActiveIconRes : favoriteIconRes);
        // The listener fires on every update, including visibility-only changes and unchanged
        // favourite states.
        if (statusListener != null) {
            statusListener.favoriteStatusChanged();
        }
    }

    private void updateArrowSpace() {
        // Example: arrow gone, distance visible, button visible shows the spacer; with the button
        // gone it is hidden whatever the distance side shows.
        ViewHelper.setVisibleOrGone(arrowSpace,
                (arrowView.getVisibility() == VISIBLE || distanceView.getVisibility() == VISIBLE)
                        && favoriteButton.getVisibility() == VISIBLE);
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
        updateFavoriteButton();
        updateArrowSpace();
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // The button's visibility does not change here, so the spacer needs no update.
        updateFavoriteButton();
    }

    public void setShowDirection(boolean showDirection) {
        this.showDirection = showDirection;
        updateDistance();
        updateArrowSpace();
    }

    /**
     * Exposes the button so callers can attach their own click handling; this view sets no click
     * listener on it.
     */
    public ImageButton getFavoriteButton() {
        return favoriteButton;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public int getArrowVisibility() {
        return arrowView.getVisibility();
    }

    public int getDistanceVisibility() {
        return distanceView.getVisibility();
    }

    public void setFavoriteStatusChangedListener(FavoriteStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface FavoriteStatusListener {
        void favoriteStatusChanged();
    }
}
