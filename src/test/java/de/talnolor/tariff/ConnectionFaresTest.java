/*
 * Runs a West End to East Park search through ConnectionRequestFactory. The listener is a
 * java.lang.reflect.Proxy that saves the delivered data and the name of the callback that ended
 * the search. After waiting for an ending callback, it takes the first connection and builds its
 * TariffOverview with TariffBuilder. It then lists the overview through a TariffListAdapter in the
 * configured tariff list mode. The visible rows must show each fare set as a bracketed header
 * followed by its tickets with prices.
 */
package de.talnolor.tariff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.tariff.TariffBuilder.TariffGroup;
import de.talnolor.tariff.TariffBuilder.TariffOverview;
import de.talnolor.tariff.TariffBuilder.TariffTicket;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tariff list of a connection (as TariffListFragment builds it: TariffBuilder's overview in a
 * TariffListFactory adapter) shows the fares the timetable stand-in gave the connection, grouped by
 * fare set.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionFaresTest {

	/** The visible rows as "[set]" and "ticket price". */
	private static List<String> rows(TariffListAdapter adapter) {
		// Group payloads become "[name]" rows and ticket payloads become "name price" rows; nodes
		// with any other payload are skipped.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			Object payload = adapter.getNode(i).getPayload();
			if (payload instanceof TariffGroup) {
				rows.add("[" + ((TariffGroup) payload).getName() + "]");
			} else if (payload instanceof TariffTicket) {
				rows.add(((TariffTicket) payload).getName() + " " + ((TariffTicket) payload).getPrice());
			}
		}
		return rows;
	}

	@Test
	public void faresOfAConnectionAreListedGroupedBySet() throws Exception {
		RunningApp running = RunningApp.start();
		Context context = RuntimeEnvironment.getApplication();
		ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"), StandInTimetable.morning());
		AbstractConnectionRequest search = ConnectionRequestFactory.create(context, request);
		// An array is used because the lambda below can only capture effectively final variables.
		// Slot 0 holds the result and slot 1 the ending callback's name.
		Object[] result = new Object[2];
		// A proxy answers every ConnectionListener method without implementing each one, returning
		// null from all of them.
		search.addListener((ConnectionListener) Proxy.newProxyInstance(ConnectionListener.class.getClassLoader(),
				new Class<?>[] {ConnectionListener.class}, (proxy, method, args) -> {
					if (method.getName().equals("onActionWithData")) {
						// The second argument of onActionWithData is kept as the result; it is
						// cast to ConnectionList below.
						result[0] = args[1];
					} else if (method.getName().matches("onActionDone|onRequestCancelled|onError|onNetworkError")) {
						result[1] = method.getName();
					}
					return null;
				}));
		search.requestSearch();
		StandInTimetable.await(() -> result[1] != null);
		assertTrue(String.valueOf(result[1]), result[0] != null);
		// The first connection of the list is the one whose fares are checked.
		FullConnection connection = ((ConnectionList) result[0]).getConnectionAt(0);

		// the tariff screen's list, built as TariffListFragment builds it (TariffScreenTest opens the
		// fragment itself)
		TariffOverview overview = new TariffBuilder().buildOverview(context, running.app.getNavigator(), connection.getTripData(),
				false, connection.getSubtitle());
		// The list mode comes from MainConfig, so the expected grouped rows depend on that
		// configured mode.
		TariffListAdapter adapter = TariffListFactory.createListAdapter(running.app, overview, true, null,
				MainConfig.getInstance().getTariffScreenTariffListMode());

		// West End - East Park: one change, so the single ticket costs 2.90 + 0.90
		assertEquals(Arrays.asList("[Single ticket]", "Adult 3.80 EUR", "Child 1.90 EUR", "[Day ticket]", "Adult 7.80 EUR"), rows(adapter));
	}
}
