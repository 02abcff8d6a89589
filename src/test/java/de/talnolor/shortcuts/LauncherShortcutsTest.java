/*
 * Opens the "departure" stack, starts a board request for Central Station, and waits until the
 * launcher's ShortcutManager offers exactly one dynamic shortcut labelled with that stop. It then
 * switches to the "connection" stack and delivers the shortcut's intent through onNewIntent. Last,
 * it checks that the "departure" stack opens again with a board for the same stop.
 */
package de.talnolor.shortcuts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.StationTableRequestFragment;
import de.talnolor.main.TalnolorApp;

// the departure board draws its icons on one canvas kept for the process: real native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutsTest {

    @After
    public void restore() {
        // Resets the app shell after each test so a later test starts without this one's state.
        ShellApp.restore();
    }

    /**
     * Navigates to a stack, then delivers pending app work one step at a time until the previous
     * tag equals that stack and a current screen exists.
     */
    private static void open(TalnolorApp app, String stack) throws InterruptedException {
        new MainNavigationHandler(app).performNavigation(app, stack);
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            return stack.equals(app.getPreviousTag()) && app.getCurrentScreen(true) != null;
        });
    }

    @Test
    public void aSearchedDepartureBoardIsOfferedAndOpensAgain() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        open(app, "departure");
        StationTableRequestFragment board = (StationTableRequestFragment) app.getCurrentScreen(true);
        board.setRequest(new StationBoardRequest(new Place("Central Station"), StandInTimetable.morning(), true));
        // startRequest has to run for the board to count as searched, which is what makes the
        // launcher offer it.
        board.startRequest(app, app, app, false);

        // the launcher offers the board once it was searched
        ShortcutManager launcher = app.getSystemService(ShortcutManager.class);
        StandInTimetable.await(() -> !launcher.getDynamicShortcuts().isEmpty());
        List<ShortcutInfo> offered = launcher.getDynamicShortcuts();
        assertEquals(1, offered.size());
        assertEquals("Central Station", offered.get(0).getShortLabel().toString());

        // tapping it (from another stack) opens the board of that stop
        open(app, "connection");
        Intent tapped = offered.get(0).getIntent();
        app.onNewIntent(tapped);
        StandInTimetable.await(() -> "departure".equals(app.getPreviousTag()));
        // Index 0 is the board at the bottom of the "departure" stack.
        StationTableRequestFragment opened = (StationTableRequestFragment) app.getStack("departure").get(0);
        assertEquals("Central Station", opened.getRequest().getStartLocation().getName());
    }
}
