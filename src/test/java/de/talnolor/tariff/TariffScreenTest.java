/*
 * Robolectric tests of the fare screens reached from a connection's details. Both tests start the
 * app, search a trip with TripPlannerJobTest.search, open the first row of the overview list and
 * wait for a button in the details to become visible before clicking it. The first checks
 * TariffListFragment before and after choosing the second option of the filter dialog; the second
 * checks the info boxes of TariffInfoBoxFragment for a direct ride. Screens supplies the waits,
 * the lookups of the current screen and the text searches in lists.
 */
package de.talnolor.tariff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.TripPlannerJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tariff screen of a connection found on the "connection" stack, opened by the tariff button
 * of its details: the timetable stand-in's fares grouped by set, narrowed by the comfort filter.
 */
@RunWith(RobolectricTestRunner.class)
public class TariffScreenTest {

	@Test
	public void faresOfTheChosenConnectionAreListedAndFiltered() throws Exception {
		RunningApp running = RunningApp.start();
		TripPlannerJobTest.search(running, "West End", "East Park");
		ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
		((ViewGroup) overview.getView().findViewById(R.id.list_connection)).getChildAt(0).performClick();
		ConnectionDetailFragment details = Screens.shown(running, ConnectionDetailFragment.class);
		View tariffButton = details.getView().findViewById(R.id.button_show_tariff_list);
		// The visibility wait keeps the click from happening before the details show the button.
		Screens.await(() -> tariffButton.getVisibility() == View.VISIBLE);
		tariffButton.performClick();

		TariffListFragment tariffs = Screens.shown(running, TariffListFragment.class);
		RecyclerView list = tariffs.getView().findViewById(R.id.list_tariff_view);
		// 2nd class by default: the single tickets (one change: 2.90 + 0.90), not the 1st-class day ticket
		Screens.await(() -> list.getVisibility() == View.VISIBLE && Screens.shows(list, "Single ticket"));
		// 3.80 is 2.90 + 0.90, the total of the two single tickets.
		assertTrue(Screens.shows(list, "3.80"));
		assertFalse(Screens.shows(list, "Day ticket"));

		// The second child of the filter container holds the filter whose first child opens the
		// choice dialog.
		ViewGroup filters = tariffs.getView().findViewById(R.id.container_tariff_filters);
		((ViewGroup) filters.getChildAt(1)).getChildAt(0).performClick();
		// The latest shown dialog is taken as an AlertDialog; the second option is clicked with a
		// view from its own adapter, and the positive button confirms the choice.
		ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// Once confirmed, the list must switch to the day ticket at 7.80 and drop the single
		// tickets.
		Screens.await(() -> Screens.shows(list, "Day ticket"));
		assertTrue(Screens.shows(list, "7.80"));
		assertFalse(Screens.shows(list, "Single ticket"));
	}

	@Test
	public void faresOfADirectRideOpenAsInfoBoxesOfItsLine() throws Exception {
		RunningApp running = RunningApp.start();
		TripPlannerJobTest.search(running, "Central Station", "East Park");
		ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
		((ViewGroup) overview.getView().findViewById(R.id.list_connection)).getChildAt(0).performClick();
		ConnectionDetailFragment details = Screens.shown(running, ConnectionDetailFragment.class);
		// This test uses the external-content button, not the tariff-list button of the first
		// test.
		View faresButton = details.getView().findViewById(R.id.button_external_content);
		Screens.await(() -> faresButton.getVisibility() == View.VISIBLE);
		faresButton.performClick();

		TariffInfoBoxFragment boxes = Screens.shown(running, TariffInfoBoxFragment.class);
		RecyclerView list = boxes.getView().findViewById(R.id.list_tariff_infobox_groups);
		// the 08:00 tram, one info box per fare set under its line
		Screens.await(() -> list.getVisibility() == View.VISIBLE && Screens.shows(list, "Day ticket"));
		assertTrue(Screens.shows(list, "Tram 1"));
		assertTrue(Screens.shows(list, "Single ticket"));
		assertTrue(Screens.shows(list, "2.90"));
		// the price shows once, beside the title, and not again in the box's subline
		View box = (View) Screens.find(list, "2.90").getParent().getParent();
		// The box is reached two parents up from the price view; its subline must not contain the
		// price a second time.
		assertFalse(Screens.shows(box.findViewById(R.id.container_tariff_info_subline), "2.90"));
	}
}
