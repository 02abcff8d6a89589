/*
 * Sets the trip planner's line filter through its options screen in the running app, with fresh
 * storage for each test. It checks that the request keeps "only lines" and the typed lines, and
 * that the options show a summary of them.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.RunningApp;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionOptionsFragment;
import de.talnolor.ui.view.ComplexButton;

/** The trip planner's line filter option: lines typed and "only lines" chosen are kept in the request and shown in the options. */
@RunWith(RobolectricTestRunner.class)
public class LineFilterTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshStorage();
    }

    @Test
    public void linesToKeepAreSetAndShownInTheOptions() throws Exception {
        RunningApp running = RunningApp.start();
        BaseFragment planner = Screens.open(running, "connection");
        ProfilesTest.openOptions(planner);
        BaseFragment options = Screens.shown(running, ConnectionOptionsFragment.class);
        View lineFilter = Screens.find(options.getView(), running.app.getString(R.string.haf_option_line_filter));
        // The label text sits inside the option, so its parents are climbed to the ComplexButton
        // that takes the click.
        while (!(lineFilter instanceof ComplexButton)) {
            lineFilter = (View) lineFilter.getParent();
        }
        lineFilter.performClick();

        LineFilterScreen<ConnectionRequest> filter = Screens.shown(running, LineFilterScreen.class);
        ((RadioButton) filter.getView().findViewById(R.id.line_filter_include)).performClick();
        ((EditText) filter.getView().findViewById(R.id.input_line_filter)).setText("RE 5,Bus 10");
        // Going back leaves the filter screen for the options, where the summary is checked.
        running.app.onBackPressed();

        BaseFragment back = Screens.shown(running, ConnectionOptionsFragment.class);
        assertTrue(filter.connection.getJourneyFilterLinesInclude());
        // The typed text is split at commas, with spaces inside a line kept: "RE 5,Bus 10" gives
        // RE 5 and Bus 10.
        assertArrayEquals(new String[]{"RE 5", "Bus 10"}, filter.connection.getJourneyFilterLines());
        // The summary is built from string resources as the inclusive text, a space, the label and
        // the typed lines, so it follows the active translation.
        String summary = running.app.getString(R.string.haf_option_line_filter_inclusive) + " "
                + running.app.getString(R.string.haf_option_line_filter_label) + " RE 5,Bus 10";
        Screens.await(() -> Screens.shows(back.getView(), summary));
    }
}
