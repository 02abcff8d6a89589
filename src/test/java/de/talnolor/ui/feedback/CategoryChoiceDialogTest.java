/*
 * Shows the feedback category dialog on a real activity and checks what its callback receives and
 * when. The dialog gets the feedback category string array and a callback that appends each
 * reported value to a list. Picks are simulated as item clicks on the dialog's ListView. The
 * positive button confirms the choice and the negative button cancels it, and the main looper is
 * idled after each step so that posted work has run before anything is asserted.
 */
package de.talnolor.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryChoiceDialogTest {

    /**
     * Every value the dialog hands to its callback is appended here; JUnit makes a new instance
     * per test, and the second test clears it between its two dialogs.
     */
    private final List<String> reported = new ArrayList<>();

    private AlertDialog showCategories() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the categories of the feedback screen, as CategoryClickListener opens them
        String[] items = activity.getResources().getStringArray(de.talnolor.android.R.array.haf_feedback_category_choice);
        // The -1 start index goes with the second test, where confirming without any pick reports
        // null.
        CategoryChoiceDialog dialog = new CategoryChoiceDialog("Category", items, -1, reported::add);
        dialog.show(activity.getSupportFragmentManager(), "FeedbackCategoryChoiceDialog");
        // The fragment transaction must run before getDialog can return the dialog, and idling the
        // looper lets the dialog finish showing.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    private static void pick(AlertDialog dialog, int index) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so the adapter builds the view for that index; both
        // position and id are passed as the index.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void chosenCategoryIsReportedOnConfirm() {
        AlertDialog dialog = showCategories();
        pick(dialog, 0);
        // Only the last pick counts: after picking 0 and then 2, confirming reports "Crowding",
        // the entry at index 2.
        pick(dialog, 2);
        // nothing is reported before the choice is confirmed
        assertTrue(reported.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, reported.size());
        assertEquals("Crowding", reported.get(0));
    }

    @Test
    public void confirmWithoutChoiceReportsNoCategoryAndCancelReportsNothing() {
        AlertDialog dialog = showCategories();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, reported.size());
        // Confirming with no pick still calls back exactly once, with null.
        assertNull(reported.get(0));

        reported.clear();
        AlertDialog second = showCategories();
        pick(second, 1);
        // A pick followed by the negative button reports nothing at all.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reported.isEmpty());
    }
}
