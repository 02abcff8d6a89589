package de.talnolor.ui.draganddrop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The request screen's drag-and-drop tab (config CONN_REQUEST_HISTORY_TABS): a recent location
 * dragged by finger onto another becomes the start, the one it is dropped on the destination; the
 * start field, dragged onto a location, keeps its start and takes that location as destination.
 * A phone of 640dp: the tab's grid hides the tiles that do not fit, and on Robolectric's default
 * 470dp screen none fits below the request fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class DragAndDropTest {

    /** Opens the request screen with two recent locations and switches to its drag-and-drop tab. */
    private static ConnectionRequestScreen dragAndDropTab(RunningApp running) throws Exception {
        // The tiles are found below by these labels.
        HistoryManager.addLocation(new Place("West End"));
        HistoryManager.addLocation(new Place("East Park"));
        // the tab's tiles are the recent locations alone: take me there would add its destinations
        Screens.config(running.app, "TAKEMETHERE_ENABLED", "false");
        // Reaching the request screen through another stack makes it anew, after the config change
        // above.
        Screens.open(running, "settings");
        ConnectionRequestScreen screen = Screens.open(running, "connection");
        TabHost tabs = screen.getView().findViewById(R.id.tabhost_history);
        // Tab 1, the second, is the drag-and-drop tab.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        View root = screen.getView();
        View tiles = root.findViewById(R.id.recyclerview_drag_and_drop);
        // the pager slides to the tab frame by frame, as the display draws it, until it rests there
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Screens.await(() -> {
            root.draw(frame);
            // The grid's centre on screen equals half its width only when its left edge is at
            // screen x 0. For a 400px wide grid, 200 means the pager has come to rest.
            return Screens.find(tiles, "East Park") != null && centre(tiles)[0] == tiles.getWidth() / 2f;
        });
        return screen;
    }

    @Test
    public void aLocationDroppedOnAnotherMakesTheTrip() throws Exception {
        RunningApp running = RunningApp.start();
        View root = dragAndDropTab(running).getView();
        View tiles = root.findViewById(R.id.recyclerview_drag_and_drop);

        drag(running, Screens.find(tiles, "West End"), Screens.find(tiles, "East Park"));
        TextView start = root.findViewById(R.id.input_start);
        TextView target = root.findViewById(R.id.input_target);
        // The destination is filled in after the drop, so it is awaited before the fields are
        // read.
        Screens.await(() -> target.getText().length() > 0);
        assertEquals("West End", String.valueOf(start.getText()));
        assertEquals("East Park", String.valueOf(target.getText()));
    }

    @Test
    public void theStartDroppedOnALocationMakesItTheDestination() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen screen = dragAndDropTab(running);
        // A request with a start and no destination.
        screen.setParams(new ConnectionRequest(new Place("Market Square"), null, StandInTimetable.morning()));
        View root = screen.getView();
        TextView start = root.findViewById(R.id.input_start);
        TextView target = root.findViewById(R.id.input_target);
        // The start must be shown in its field before it can be dragged.
        Screens.await(() -> "Market Square".contentEquals(start.getText()));

        // The start field itself is the view dragged.
        drag(running, start, Screens.find(root.findViewById(R.id.recyclerview_drag_and_drop), "East Park"));
        Screens.await(() -> target.getText().length() > 0);
        assertEquals("Market Square", String.valueOf(start.getText()));
        assertEquals("East Park", String.valueOf(target.getText()));
    }

    /** A finger put down on one view, moved onto the other and lifted there, as the screen gets it. */
    private static void drag(RunningApp running, View from, View to) {
        // Screen coordinates are sent as window coordinates. This holds while the window begins at
        // the screen's corner.
        float[] start = centre(from);
        float[] end = centre(to);
        long down = SystemClock.uptimeMillis();
        // All events share the down time, and each later event is 100ms after the one before.
        running.app.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        running.app.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
        running.app.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
        running.app.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, end[0], end[1], 0));
        // Runs what the drop posted before the fields are checked.
        running.idle();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view at (0, 500) that is 200x100 gives (100, 550).
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }
}
