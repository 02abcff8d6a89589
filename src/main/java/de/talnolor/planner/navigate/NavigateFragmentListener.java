/*
 * Turns page events from the navigation pager into fragment actions: an alternatives dialog,
 * moving one page back or forward, and reopening the current page of the map navigator when done.
 */
package de.talnolor.planner.navigate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.Connection;

import java.util.List;

class NavigateFragmentListener implements NavigatePagerAdapter.NavigatePageListener {
    final NavigateFragment fragment;

    NavigateFragmentListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowAlternatives(List<Connection> journeys) {
        // The fragment's root view is passed only for layout parameters; the list is not attached
        // to it, but shown as the dialog's content.
        RecyclerView alternativeJourneyView = (RecyclerView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.haf_dialog_alternative_journeys, (ViewGroup) fragment.rootView, false);
        alternativeJourneyView.setAdapter(new AlternativeJourneyAdapter(journeys));

        new AlertDialog.Builder(fragment.getContext())
                .setTitle(de.talnolor.common.R.string.haf_kids_navigate_dialog_title_alternatives)
                .setView(alternativeJourneyView)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }

    @Override
    public void onPreviousPage() {
        // Moving back stops at the first page.
        if (fragment.pager.getCurrentItem() > 0) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onNextPage() {
        // Moving forward stops at the last page.
        if (fragment.pager.getCurrentItem() < fragment.pager.getAdapter().getCount() - 1) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onDone() {
        fragment.mapNavigator.reopenCurrentPage();
    }
}
