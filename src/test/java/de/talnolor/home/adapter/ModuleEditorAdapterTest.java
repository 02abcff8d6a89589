/*
 * Checks that ModuleEditorAdapter.moveItem reorders home modules within and between two lists, the
 * shown and the hidden ones, which the adapter lays out as rows under one header each. The lists
 * passed in are the ones the asserts read, so each move must change them in place.
 */
package de.talnolor.home.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeModule.ModuleType;

@RunWith(RobolectricTestRunner.class)
public class ModuleEditorAdapterTest {

    /**
     * Uses the type's name for both text arguments and passes true for the flag.
     */
    private static HomeModule module(ModuleType type) {
        return new HomeModule(type, type.name(), type.name(), true);
    }

    @Test
    public void editorMovesModulesWithinAndAcrossSections() {
        Context context = RuntimeEnvironment.getApplication();
        HomeModule map = module(ModuleType.MAP);
        HomeModule search = module(ModuleType.SIMPLE_SEARCH);
        HomeModule departures = module(ModuleType.NEARBY_DEPARTURES);
        HomeModule rss = module(ModuleType.RSS_TABS);
        List<HomeModule> active = new ArrayList<>(Arrays.asList(map, search, departures));
        List<HomeModule> inactive = new ArrayList<>(Arrays.asList(rss));
        ModuleEditorAdapter adapter = new ModuleEditorAdapter(context, null, active, inactive,
                new RecyclerView(context));

        // rows: 0 shown header, 1..3 shown modules, 4 hidden header, 5 hidden module
        adapter.moveItem(1, 2);
        assertEquals(Arrays.asList(search, map, departures), active);

        // drag the last shown module below the hidden header
        adapter.moveItem(3, 5);
        // Row 5 lies after the last hidden module, so departures leaves the shown list and is
        // appended behind rss.
        assertEquals(Arrays.asList(search, map), active);
        assertEquals(Arrays.asList(rss, departures), inactive);

        // and a hidden one back up to the top of the shown ones
        adapter.moveItem(4, 1);
        // After the previous move the rows are 0 shown header, 1 search, 2 map, 3 hidden header, 4
        // rss and 5 departures, so row 4 is rss and moving it to row 1 puts it first.
        assertEquals(Arrays.asList(rss, search, map), active);
        assertEquals(Arrays.asList(departures), inactive);
    }
}
