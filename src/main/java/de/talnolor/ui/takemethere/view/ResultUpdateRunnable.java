/*
 * Renders the route loader's state into the result tile on the UI thread. It hides the progress
 * bar and shows the item name if there is an item. With a result, it shows countdown text, a
 * countdown circle and the total trip duration and hides the icon. Without a result, it shows only
 * the item's template icon, or the add icon when no template matches.
 */
package de.talnolor.ui.takemethere.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TakeMeThereIcons;

class ResultUpdateRunnable implements Runnable {

    final TakeMeThereResultView resultView;

    ResultUpdateRunnable(TakeMeThereResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void run() {
        // Returning before any view is touched leaves an earlier loading look unchanged.
        if (resultView.data == null)
            return;

        if (resultView.progressBar != null) {
            resultView.progressBar.setVisibility(View.INVISIBLE);
        }

        if (resultView.data.getItem() != null) {
            resultView.nameView.setText(resultView.data.getItem().getName());
            resultView.nameView.setVisibility(View.VISIBLE);
        } else {
            resultView.nameView.setVisibility(View.INVISIBLE);
        }

        if (resultView.data.hasResult()) {
            FullConnection connection = resultView.data.getResult();

            Part firstPart = connection.getFirstPart();

            // The departure combines the connection's start day with the first part's time, so the
            // difference below stays correct across midnight.
            TalnolorDateTime now = new TalnolorDateTime();
            TalnolorDateTime firstTime = new TalnolorDateTime(connection.getStart().getDayNumber(), ConnectionUtils.getTimeValue(firstPart, true));

            StopTimeFormatter timeFormatter = new StopTimeFormatter(resultView.getContext());
            // Delay display is keyed on the same start day as the departure.
            timeFormatter.setDelayMode(connection.getStart().getDayNumber());

            boolean isLastPart = firstPart.isLast();
            boolean isWalkOnly = firstPart.isInterchange();
            // Both are minute counts since the epoch, so this is the full difference in minutes.
            int durationMinutes = firstTime.getMinutes() - now.getMinutes();

            resultView.countdownView.setVisibility(View.VISIBLE);
            // The countdown text comes from the first part's own fields, not from durationMinutes.
            resultView.countdownView.setText(timeFormatter.buildCountdownSpannable(firstPart.getDuration(),
                    firstPart.getIndex(), isLastPart, isWalkOnly, firstPart.getStopCount()));

            resultView.countdownIcon.setVisibility(View.VISIBLE);

            // The circle shows minutes within the hour out of 60. For example, 125 minutes gives
            // 5, 120 gives 60 instead of an empty circle, and 0 stays 0. A departure already past
            // gives a negative remainder, such as -5 for five minutes ago.
            int countdownMinutes = durationMinutes % 60;
            if (countdownMinutes == 0 && durationMinutes > 0)
                countdownMinutes = 60; // show full circle
            resultView.countdownIcon.setValues(countdownMinutes, 60);
            resultView.iconView.setVisibility(View.INVISIBLE);

            resultView.durationView.setVisibility(View.VISIBLE);
            resultView.durationView.setText(DisplayFormatter.formatDuration(resultView.getContext(), connection.getDuration(), false, true));
        } else {
            resultView.countdownView.setVisibility(View.INVISIBLE);

            resultView.countdownIcon.setVisibility(View.INVISIBLE);
            resultView.durationView.setVisibility(View.INVISIBLE);

            Drawable drawable;

            // When there is no item, a blank item is used so the template lookup still receives an
            // object.
            if (resultView.data.getItem() != null) {
                TakeMeThereItem item = resultView.data.getItem();
                drawable = new TakeMeThereIcons(resultView.getContext()).getTemplateDrawable(item);
            } else {
                TakeMeThereItem item = new TakeMeThereItem();
                drawable = new TakeMeThereIcons(resultView.getContext()).getTemplateDrawable(item);
            }

            // When no template drawable matches, the add icon is shown.
            drawable = drawable != null ? drawable : ContextCompat.getDrawable(resultView.getContext(), R.drawable.haf_ic_takemethere_add);

            resultView.iconView.setImageDrawable(drawable);
            resultView.iconView.setVisibility(View.VISIBLE);
        }

        resultView.invalidate();
    }
}
