/*
 * Runnable that fills the text views of a ConnectionHeaderView from that view's own getters: start
 * and target labels, stations with descriptions, date, duration, transfers and price. Optional
 * texts go through ViewHelper.setTextOrHide, so an empty value can leave its view hidden.
 * Afterwards the extended-info container is collapsed when none of price, duration or transfers is
 * visible. Each run ends by calling scheduleUpdate on the view and setting its from/to content
 * description.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;

/**
 * Runnable to update all text views inside {@link ConnectionHeaderView}.
 */
class ConnectionHeaderTextUpdater implements Runnable {
    ConnectionHeaderTextUpdater(ConnectionHeaderView v) {
        view = v;
    }

    @Override
    public void run() {
        ViewHelper.setTextOrHide(view.startDescriptionText,
                view.getStartText());
        ViewHelper.setTextWithDescription(view.startText, view.getStartStation(),
                view.getStartDescription());
        ViewHelper.setTextOrHide(view.targetDescriptionText, view.getTargetText());
        ViewHelper.setTextWithDescription(view.targetText, view.getTargetStation(),
                view.getTargetDescription());
        ViewHelper.setTextOrHide(view.dateText, view.getStartTimeNote());
        ViewHelper.setTextOrHide(view.durationText, view.getDurationText());
        ViewHelper.setTextOrHide(view.transfersText, view.getChangesText());
        ViewHelper.setTextOrHide(view.priceText, view.getPriceText());
        // A null field counts as not visible, so the container is hidden only when all three are
        // absent or not visible; this code only ever sets it to GONE.
        if (((view.priceText == null) || (view.priceText.getVisibility() != View.VISIBLE)) &&
                ((view.durationText == null) || (view.durationText.getVisibility() != View.VISIBLE)) &&
                ((view.transfersText == null) || (view.transfersText.getVisibility() != View.VISIBLE))) {
            View extInfoContainer = view.findViewById(R.id.conn_header_ext_info_container);
            if (extInfoContainer != null) {
                extInfoContainer.setVisibility(View.GONE);
            }
        }
        view.scheduleUpdate();
        view.setContentDescription(view.getFromToDescription());
    }

    final ConnectionHeaderView view;
}
