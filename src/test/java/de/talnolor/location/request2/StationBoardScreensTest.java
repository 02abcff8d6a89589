package de.talnolor.location.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.app.RealTabHost;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.location.StationTableFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The station board on the "departure" stack: a stop picked through the location search, a time,
 * the search button; the board lists the stop's departures as the timetable stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabHost.class)
public class StationBoardScreensTest {

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            collect(list.getChildAt(i), b);
            if (b.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of a list's entries, bound as the list binds them. */
    private static List<String> entries(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder b = new StringBuilder();
            collect(holder.itemView, b);
            texts.add(b.toString());
        }
        return texts;
    }

    private static void collect(View view, StringBuilder b) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    private static boolean anyContains(List<String> entries, String text) {
        for (String entry : entries) {
            if (entry.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView tabList(StationTableFragment board, int tab) {
        Fragment page = board.getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.list_station);
    }

    @Test
    public void departuresOfAPickedStop() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableRequestFragment screen = (StationTableRequestFragment) running.open("departure");
        StandInTimetable.await(() -> screen.getView() != null);

        // pick the stop in the location search
        screen.getView().findViewById(R.id.input_station).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) != screen && running.app.getCurrentScreen(true).getView() != null);
        BaseFragment picker = running.app.getCurrentScreen(true);
        EditText input = running.app.findViewById(R.id.input_location_name);
        input.setText("Central");
        RecyclerView suggestions = picker.getView().findViewById(R.id.list_location_results);
        View[] central = new View[1];
        StandInTimetable.await(() -> {
            layOut(suggestions);
            central[0] = row(suggestions, "Central Station");
            return central[0] != null;
        });
        central[0].performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == screen && screen.getView() != null && screen.isResumed());
        assertEquals("Central Station", ((TextView) screen.getView().findViewById(R.id.input_station)).getText().toString());

        screen.searchTask.setTime(StandInTimetable.morning());
        screen.getView().findViewById(R.id.button_search_default).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof StationTableFragment
                && running.app.getCurrentScreen(true).getView() != null);
        StationTableFragment board = (StationTableFragment) running.app.getCurrentScreen(true);

        StandInTimetable.await(() -> board.getChildFragmentManager().getFragments().size() >= 1
                && tabList(board, 0).getAdapter() != null && anyContains(entries(tabList(board, 0)), "East Park"));
        List<String> departures = entries(tabList(board, 0));
        // Tram 1 leaves Central Station at 08:00 for East Park; the trams ending at Central Station never depart there
        assertTrue(departures.toString(), departures.get(1).startsWith("08:00|Tram 1|") && departures.get(1).contains("East Park"));
        assertFalse(anyContains(departures, "Central Station"));
    }
}
