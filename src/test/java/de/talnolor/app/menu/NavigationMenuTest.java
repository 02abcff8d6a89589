/*
 * Tests the navigation drawer and the app's quit behaviour on back. Each drawer entry is opened by
 * binding the drawer list's rows and clicking the one with the wanted title. awaitStack then polls
 * until the stack is shown and on top, after which the test returns to the main stack. Tests with
 * an empty config use the default "back" quit mode, which needs a second press within two seconds.
 * With QUIT_CONFIRM_MODE "confirm", back shows a dialog instead. ShellApp.restore resets the
 * config after each test.
 */
package de.talnolor.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.StandInTimetable;
import de.talnolor.android.R;
import de.talnolor.app.ShellApp;
import de.talnolor.main.TalnolorApp;

// the departure board draws its icons on one canvas kept for the process: real native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

    @After
    public void restore() {
        ShellApp.restore();
    }

    /** The drawer row showing the title, bound as the drawer list binds it. */
    private static View drawerRow(TalnolorApp app, String title) {
        // Rows are bound one by one into fresh view holders rather than read from the laid-out
        // list, so every row can be found however many are on screen.
        RecyclerView list = app.findViewById(R.id.drawer_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.drawer_item_text);
            // Rows without a text view of that id are skipped, and the first row whose text equals
            // the title is returned.
            if (text != null && title.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        // Reached only when no row carries the title.
        throw new AssertionError("no drawer row " + title);
    }

    private static void awaitStack(TalnolorApp app, String stack) throws InterruptedException {
        try {
            awaitShown(app, stack);
        } catch (AssertionError e) {
            // Adds the shown tag and top screen to a timeout so the failure says which stack
            // appeared instead.
            throw new AssertionError(stack + " not shown: " + app.getPreviousTag() + " " + app.getTop(), e);
        }
    }

    private static void awaitShown(TalnolorApp app, String stack) throws InterruptedException {
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            // Started activities are handed back each pass, as Android would with
            // FLAG_ACTIVITY_CLEAR_TOP, until the stack is current and on top.
            return stack.equals(app.getPreviousTag()) && app.getCurrentScreen(true) != null
                    && app.getTop() == app.getCurrentScreen(true);
        });
    }

    @Test
    public void drawerOpensEachStackAndBackReturnsThenQuits() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        String main = app.getPreviousTag();
        String[] tags = app.getResources().getStringArray(R.array.haf_nav_stacknames);
        String[] titles = app.getResources().getStringArray(R.array.haf_nav_titles);
        // Stack names and titles are parallel arrays, so the main stack's title sits at the main
        // tag's index.
        String mainTitle = titles[java.util.Arrays.asList(tags).indexOf(main)];
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(main)) {
                continue;
            }
            drawerRow(app, titles[i]).performClick();
            // the ticket favourites open on the ticket dialog's stack
            awaitStack(app, tags[i].equals("ticket_fav") ? "ticket_dlg" : tags[i]);

            // Any stack whose name starts with "ticket_" is left through the drawer, because back
            // on its start screen does not return to main.
            if (tags[i].startsWith("ticket_")) {
                // the ticket dialog's start screen answers back with itself (its back option
                // "main"): the user leaves it through the drawer
                drawerRow(app, mainTitle).performClick();
            } else {
                // For other stacks, one back is expected to return to the main stack.
                app.onBackPressed();
            }
            awaitStack(app, main);
        }

        // on the main stack back asks for a second press ("back" is the default quit mode)
        app.onBackPressed();
        // A first back on the main stack only shows a toast warning that the next press ends the
        // app.
        assertEquals(app.getString(de.talnolor.common.R.string.haf_back_will_end), ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void quitConfirmationAsksInConfirmMode() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("QUIT_CONFIRM_MODE", "confirm");
        ShellApp.configure(config);
        TalnolorApp app = ShellApp.start();

        app.onBackPressed();
        // In confirm mode back shows an AlertDialog rather than a toast.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The negative button cancels; idling the looper lets the dismissal run before checking
        // the app still runs.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isFinishing());

        app.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second back must open a new, shown dialog, not reuse the dismissed one.
        assertTrue(again != ask && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isFinishing());
    }

    @Test
    public void backQuitsOnlyWhenPressedAgainWithinTwoSeconds() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();

        app.onBackPressed();
        // Advancing the looper clock by 2100 ms lets the two-second window run out, so the next
        // press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        app.onBackPressed();
        assertFalse(app.isFinishing());
        // This press comes within the window of the previous one, so the app finishes.
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }
}
