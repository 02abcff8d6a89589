/*
 * Bold stop row with the fixed stop drawable as icon. Its favourite button uses
 * StopFavoriteToggleListener, so a toggle also shows a toast. StationBoardViewModel builds on it.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.ui.view.FavoriteAndDistanceView;

public class StopLocationViewModel extends ListItemViewModel {

    public StopLocationViewModel(Context context, Place item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public Drawable getIcon() {
        // A new drawable is fetched from the resources on each call.
        return ContextCompat.getDrawable(context, R.drawable.haf_loc_halt);
    }

    @Override
    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    @Override
    public View.OnClickListener createClickListener(FavoriteAndDistanceView view) {
        return new StopFavoriteToggleListener(this, view);
    }
}
