package de.talnolor.tariff;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.storage.Storage;
import de.talnolor.tariff.TariffBuilder.TariffGroup;
import de.talnolor.tariff.TariffBuilder.TariffOverview;
import de.talnolor.tariff.TariffBuilder.TariffTicket;
import de.talnolor.tariff.filters.TariffFilters;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The timetable stand-in's fares carry only a comfort class (TariffScreenTest filters them), so
 * the fares here are the app's own model (a TariffOverview as TariffBuilder makes it, with
 * "filter.class" attributes parsed into the tickets), listed and filtered the way
 * TariffListFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class TariffFilterListTest {

	/**
	 * Only the "class" filter differs between fares; zone and validity are the same for all.
	 */
	private static TariffTicket fare(String name, String price, String... classes) {
		return new TariffTicket(name, "zone A", price, "today", null)
				.setFilters(Collections.singletonMap("class", Arrays.asList(classes)));
	}

	/** The visible rows as "[set]" and fare names. */
	private static List<String> rows(TariffListAdapter adapter) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			Object payload = adapter.getNode(i).getPayload();
			if (payload instanceof TariffGroup) {
				rows.add("[" + ((TariffGroup) payload).getName() + "]");
			} else if (payload instanceof TariffTicket) {
				rows.add(((TariffTicket) payload).getName());
			}
		}
		return rows;
	}

	@Test
	public void faresAreGroupedBySetAndFilteredByTheSelectedClass() {
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.init(context);
		Storage.init(context);
		// Single has a 2nd- and a 1st-class fare, Day only a 1st-class one, so under 2nd class the
		// Day set has no fare left.
		TariffOverview fares = new TariffOverview(Arrays.asList(
				new TariffGroup("Single", null, Arrays.asList(fare("Single 2nd", "2.80", "2"), fare("Single 1st", "4.60", "1")), null, new ArrayList<>()),
				new TariffGroup("Day", null, Arrays.asList(fare("Day 1st", "12.00", "1")), null, new ArrayList<>())),
				new ArrayList<>(), true, false, false, false, null, null);

		// the filter configuration the tariff screen loads: one "class" filter, default 2nd class
		TariffFilterConfig config = TariffFilterConfig.load(context);
		TariffFilters filters = new TariffFilters(config);
		// The first filter of the first group is taken as the class filter.
		TariffFilter travelClass = config.getFilters().get(0).get(0);
		TariffListAdapter adapter = new TariffListAdapter(context, fares, true, filters,
				ticket -> { }, MainConfig.TariffListMode.GROUPED);
		// A set whose fares are all filtered out loses its header too.
		assertEquals(Arrays.asList("[Single]", "Single 2nd"), rows(adapter));

		// choosing 1st class, as the filter row does, shows both sets with their 1st-class fares
		filters.select(travelClass, travelClass.getOptions().indexOf("1"));
		adapter.rebuildItems();
		assertEquals(Arrays.asList("[Single]", "Single 1st", "[Day]", "Day 1st"), rows(adapter));

		// without a filter every fare is listed
		adapter = new TariffListAdapter(context, fares, true, null, ticket -> { }, MainConfig.TariffListMode.GROUPED);
		assertEquals(Arrays.asList("[Single]", "Single 2nd", "Single 1st", "[Day]", "Day 1st"), rows(adapter));
	}
}
