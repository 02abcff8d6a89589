package de.talnolor.ticketing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.MapConfigSource;
import de.talnolor.RunningApp;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ConfigOptions;
import de.talnolor.app.NetworkException;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ticketing.dialog2.DialogScreen;
import de.talnolor.ticketing.dialog2.TicketListScreen;
import de.talnolor.ticketing.dialog2.TicketPageView;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ErrorMessages;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * The ticket dialog ("ticket_dlg" stack) against the ticket dialog stand-in of stubs/: the bundled
 * dialog asks the SOAP endpoint for updates and loads the server's dialog, whose form is filled in
 * and whose purchase the server refuses while the order is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDialogTest {

	private StubServer server;

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	/** The app's config with the ticket dialog's two server keys pointed at the stand-in. */
	private void useTicketServer(Context context) throws Exception {
		server = StubServer.start(0);
		Field store = ConfigOptions.class.getDeclaredField("optionStore");
		store.setAccessible(true);
		Map<String, String> keys = new HashMap<>();
		keys.put("webservice.dialog.url", server.url("/ticketdlg/dialog/"));
		keys.put("webservice.endpoint.url", server.url("/ticketdlg/soap"));
		Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
		constructor.setAccessible(true);
		AppConfig config = constructor.newInstance(context, new MapConfigSource((ConfigSource) store.get(ConfigOptions.getInstance()), keys));
		Field instance = AppConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, config);
	}

	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Dialog shown = ShadowDialog.getLatestDialog();
				TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
				fail(what + (message != null ? " (dialog: " + message.getText() + ")" : ""));
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The first view in the tree showing the text, or one of the given class. */
	private static View find(View view, String text, Class<?> type) {
		if ((text != null && view instanceof TextView && text.contentEquals(((TextView) view).getText()))
				|| (type != null && type.isInstance(view))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The dialog row showing the text. */
	static View row(BaseFragment screen, String text) {
		View view = find(screen.getView(), text, null);
		assertNotNull("no row " + text, view);
		while (!(view.getParent() instanceof CustomListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Waits for a new dialog screen showing the text. */
	private static BaseFragment awaitScreen(RunningApp running, BaseFragment previous, String text) throws InterruptedException {
		await("no screen showing " + text, () -> {
			BaseFragment screen = running.app.getCurrentScreen(true);
			return screen instanceof DialogScreen && screen != previous && screen.getView() != null
					&& find(screen.getView(), text, null) != null;
		});
		return running.app.getCurrentScreen(true);
	}

	/**
	 * Opens the "ticket_dlg" stack, whose bundled dialog stores the server's dialog, goes back to its
	 * start, fills in the server's form for a day ticket and asks to buy it; answers the form.
	 */
	private BaseFragment buyDayTicket(RunningApp running) throws Exception {
		useTicketServer(RuntimeEnvironment.getApplication());

		// the bundled dialog asks the server for updates and stores the server's dialog
		BaseFragment bundled = running.open("ticket_dlg");
		await("bundled dialog shown", () -> bundled.getView() != null && find(bundled.getView(), "Continue", null) != null);
		row(bundled, "Continue").performClick();
		await("server dialog stored", () -> "start".equals(new DialogLoader(running.app).getScreenName(DialogLoader.startScreenId)));

		// back to the start: the server's form
		running.app.onBackPressed();
		BaseFragment form = awaitScreen(running, bundled, "Buy");
		row(form, "Day ticket").findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_radiobutton).performClick();
		((TextView) row(form, "E-mail").findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_edittext))
				.setText("traveller@example.org");
		row(form, "Buy").performClick();
		return form;
	}

	@Test
	public void dialogIsLoadedFromTheServerFilledInAndThePurchaseRefusedAsUnpaid() throws Exception {
		RunningApp running = RunningApp.start();
		BaseFragment form = buyDayTicket(running);

		// the server opens an unpaid order and refuses the ticket; the dialog's error screen says so
		BaseFragment refused = awaitScreen(running, form, "Back");
		WebView message = (WebView) find(refused.getView(), null, WebView.class);
		String shown = shadowOf(message).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("(day for traveller@example.org) is not paid"));
		assertFalse("no ticket without payment", TicketListScreen.getTicketIds(running.app).iterator().hasNext());

		// offline, buying again shows an error dialog
		shadowOf((ConnectivityManager) running.app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
		running.app.onBackPressed();
		await("form shown again", () -> running.app.getCurrentScreen(true) == form && form.getView() != null);
		Dialog before = ShadowDialog.getLatestDialog();
		row(form, "Buy").performClick();
		await("network error shown", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals(ErrorMessages.getErrorMessage(running.app, new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_DEVICE_OFFLINE, "offline", "")),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void paidTicketIsShownListedAndDeleted() throws Exception {
		RunningApp running = RunningApp.start();
		BaseFragment form = buyDayTicket(running);
		awaitScreen(running, form, "Back");

		// the test's own call pays the order; bought again from the form, the ticket is stored and shown
		server.shop().markPaid(1);
		running.app.onBackPressed();
		await("form shown again", () -> running.app.getCurrentScreen(true) == form && form.getView() != null);
		row(form, "Buy").performClick();
		TicketPageView ticket = Screens.shown(running, TicketPageView.class);
		await("ticket page shown", () -> find(ticket.getView(), null, WebView.class) != null);
		String page = shadowOf((WebView) find(ticket.getView(), null, WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("Order 1: day for traveller@example.org"));

		// under it the list of stored tickets, whose row is deleted through its menu
		running.app.onBackPressed();
		TicketListScreen tickets = Screens.shown(running, TicketListScreen.class);
		ListView list = tickets.getView().findViewById(de.talnolor.common.R.id.fasttrack_ticket_list);
		Screens.await(() -> Screens.shows(list, "day"));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		TicketFavoriteListScreenTest.choose(running.app.getString(de.talnolor.android.R.string.haf_delete));
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		Screens.await(() -> !Screens.shows(list, "day"));
		assertFalse(TicketListScreen.getTicketIds(running.app).iterator().hasNext());
	}
}
