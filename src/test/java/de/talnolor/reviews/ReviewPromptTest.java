/*
 * Simulates a fresh process for each case: it clears ReviewManager's static "instance" and
 * SmartReviewTask's static "shown" by reflection. It then configures SMARTREVIEW_MIN_APPSTARTS and
 * SMARTREVIEW_MIN_DAYS, records one earlier start and starts the app through ShellApp. It counts
 * showing dialogs whose view tree holds a SmartReviewView. With a minimum of 2, the recorded start
 * plus this one reach the rule and one prompt shows; with 3, none does.
 */
package de.talnolor.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.app.ShellApp;
import de.talnolor.app.startup.SmartReviewTask;
import de.talnolor.main.TalnolorApp;
import de.talnolor.reviews.view.SmartReviewView;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @After
    public void restore() throws Exception {
        // Resets the app shell and clears the cached ReviewManager, so no state from one test
        // carries over into the next.
        ShellApp.restore();
        Field instance = ReviewManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static int reviewPromptsAfterStart(int minAppStarts) throws Exception {
        // a fresh process: the review manager and the once-a-process start event begin anew
        Field instance = ReviewManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field shown = SmartReviewTask.class.getDeclaredField("shown");
        shown.setAccessible(true);
        shown.set(null, false);
        Map<String, String> config = new HashMap<>();
        config.put("SMARTREVIEW_MIN_APPSTARTS", String.valueOf(minAppStarts));
        config.put("SMARTREVIEW_MIN_DAYS", "1");
        ShellApp.configure(config);
        // the app was started once before (today)
        ReviewManager.getInstance(RuntimeEnvironment.getApplication()).recordEvent(1);

        TalnolorApp app = ShellApp.start();
        int prompts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that were since dismissed, so only ones still
            // showing are counted.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView()) != null) {
                prompts++;
            }
        }
        return prompts;
    }

    /**
     * Depth-first search of the view tree; it returns the first SmartReviewView found, or null if
     * there is none.
     */
    private static SmartReviewView find(View view) {
        if (view instanceof SmartReviewView) {
            return (SmartReviewView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartReviewView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void promptShowsOnceTheAppStartsReachTheRule() throws Exception {
        assertEquals(1, reviewPromptsAfterStart(2));
    }

    @Test
    public void noPromptBeforeThat() throws Exception {
        assertEquals(0, reviewPromptsAfterStart(3));
    }
}
