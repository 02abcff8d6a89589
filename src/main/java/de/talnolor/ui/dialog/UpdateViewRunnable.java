package de.talnolor.ui.dialog;

import android.text.SpannableStringBuilder;

import de.talnolor.app.AppConfig;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.utils.DisplayFormatter;

class UpdateViewRunnable implements Runnable {
    final JourneyDetailsFragment fragment;

    UpdateViewRunnable(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The refresh is queued even when the fragment is hidden, so the loading state stays
        // current.
        fragment.postRefreshView();

        // Just in case, we don't care about refreshing the view if it is not visible
        if (!fragment.isVisible()) {
            return;
        }

        if (fragment.journey != null) {
            if (fragment.summaryHeader != null) {
                fragment.summaryHeader.setData(fragment.getCurrentItem());
            }

            if (fragment.adapter != null) {
                fragment.adapter.setNoteText(DisplayFormatter.buildRouteNotes(fragment.mainContext.getContext(), fragment.journey));
            }
        }

        // Message divider lines are drawn only for realtime connections with at least one message.
        // This assumes headerAdapter and footerAdapter exist whenever journey is set.
        boolean showLines = fragment.journey != null && fragment.journey.hasDetails() && fragment.headerAdapter.getCount() > 0;
        fragment.adapter.setShowUpperLines(showLines);

        boolean showFooterLines = fragment.journey != null && fragment.journey.hasDetails() && fragment.footerAdapter.getCount() > 0;
        fragment.adapter.setShowLowerLines(showFooterLines);

        if (AppConfig.getInstance().isJourneyDetailsScrollToStop()) {
            fragment.scrollToSelected();
        }

        if (fragment.headerView != null && fragment.journey != null && fragment.journey.hasDetails()) {
            // The accessibility description is the route text, followed by the info title when one
            // exists; a journey whose details are still loading has no route yet.
            SpannableStringBuilder cd = new SpannableStringBuilder(DescriptionBuilder.describeRoute(fragment.mainContext.getContext(), fragment.journey.getSectionList()));
            if (fragment.infoAdapter != null) {
                cd.append("; ").append(fragment.infoAdapter.getTitle());
            }
            fragment.headerView.setContentDescription(cd);
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
