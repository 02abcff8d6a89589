/*
 * Stores one favourite in FavoriteStore and reaches it in two ways. One is the "ticket_fav" stack,
 * through the ticket dialog's start screen and its "Continue" row, to TicketFavoriteListScreen.
 * The other is the ticket favourites tab of the connection request screen. In each case it
 * long-clicks the first row, confirms the deletion, and checks that the store is empty and the
 * list no longer shows the favourite. choose walks the last popup's content to click a menu entry
 * by its text.
 */
package de.talnolor.ticketing.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import de.talnolor.RunningApp;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.common.R;
import de.talnolor.ticketing.dialog2.DialogScreen;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "ticket_fav" stack: the bundled ticket dialog sends it to the favourite tickets the dialog stored. */
@RunWith(RobolectricTestRunner.class)
public class TicketFavoriteListScreenTest {

	/** Clicks the entry of the popup menu shown last that shows the text. */
	static void choose(String text) {
		// Descends through first children until a ListView is reached. A leaf view that is not a
		// ListView would fail the cast and end the test there.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		while (!(content instanceof ListView)) {
			content = ((ViewGroup) content).getChildAt(0);
		}
		ListView entries = (ListView) content;
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// A fresh row view is made for each position so its text can be checked. That view and
			// its position are passed to the click, and only the first match is clicked.
			View entry = entries.getAdapter().getView(i, null, entries);
			if (Screens.shows(entry, text)) {
				entries.performItemClick(entry, i, entries.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no menu entry " + text);
	}

	/** Stores a favourite as TicketResponse.saveTicket stores the favourite part of a bought ticket. */
	static void storeFavourite(RunningApp running) {
		// The mainline and subline texts are what both lists show and what the tests wait for.
		FavoriteStore.create(running.app).addFavorite("<favdata code=\"DAY-A\"><mainline>Central Station</mainline>"
				+ "<subline>West End</subline><textview>Day ticket zone A</textview><intdata>zone=A</intdata></favdata>");
	}

	@Test
	public void favouriteStoredByTheDialogIsListedAndDeleted() throws Exception {
		RunningApp running = RunningApp.start();
		storeFavourite(running);

		// the stack opens the dialog's start screen, whose flow shows the favourites under the dialog's tag
		new MainNavigationHandler(running.app).performNavigation(running.app, "ticket_fav");
		// Navigation starts an activity that Robolectric does not launch itself, so its intent is
		// handed back to the running app.
		running.app.onNewIntent(shadowOf(running.app).getNextStartedActivity());
		DialogScreen start = Screens.shown(running, DialogScreen.class);
		// The start screen fills in later, so the test waits until the "Continue" row is shown
		// before clicking it.
		Screens.await(() -> Screens.shows(start.getView(), "Continue"));
		TicketDialogTest.row(start, "Continue").performClick();
		TicketFavoriteListScreen favourites = Screens.shown(running, TicketFavoriteListScreen.class);
		ListView list = favourites.getView().findViewById(R.id.fasttrack_ticket_favorite_list);
		Screens.await(() -> Screens.shows(list, "Central Station") && Screens.shows(list, "West End"));

		// Only one favourite exists, so child 0 is that row.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// Here the long click opens a menu whose delete entry leads to a confirm dialog. In the
		// request screen's tab, the long click goes straight to the confirmation.
		choose(running.app.getString(de.talnolor.android.R.string.haf_delete));
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		Screens.await(() -> !Screens.shows(list, "Central Station"));
		// The store itself is checked, not just the list, so a deletion that only hid the row
		// would fail.
		assertTrue(FavoriteStore.create(running.app).getFavorites().isEmpty());
		assertFalse(Screens.shows(favourites.getView(), "West End"));
	}

	/** The request screen's ticket favourites tab (CONN_REQUEST_HISTORY_TABS TICKET_FAVORITES) lists the stored favourite and deletes it after "yes". */
	@Test
	public void favouriteIsListedInTheRequestScreensTabAndDeletedAfterYes() throws Exception {
		RunningApp running = RunningApp.start();
		storeFavourite(running);
		Screens.open(running, "settings");
		ConnectionRequestScreen screen = Screens.open(running, "connection");
		TabHost tabs = screen.getView().findViewById(R.id.tabhost_history);
		// The tab is chosen by position 2, so this test requires the ticket favourites tab to be
		// third.
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		// The tab's list is not in the view tree at once; findViewById returns null until it is.
		Screens.await(() -> screen.getView().findViewById(R.id.list_ticket_view) != null);
		ListView list = screen.getView().findViewById(R.id.list_ticket_view);
		Screens.await(() -> Screens.shows(list, "Central Station") && Screens.shows(list, "West End"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		Screens.await(() -> !Screens.shows(list, "Central Station"));
		assertTrue(FavoriteStore.create(running.app).getFavorites().isEmpty());
		// After the last favourite is deleted, the list shows the empty text instead of a row.
		assertTrue(Screens.shows(list, running.app.getString(R.string.haf_ticket_favorites_empty)));
	}
}
