/*
 * Drives OnboardingViewModel with InputPage instances whose input completeness each test sets
 * directly. watch keeps every LiveData observed for the whole test, since a LiveData with no
 * active observer may not update. idle runs the main looper after each change, before values are
 * read. The first test moves through three pages and checks the previous, next, last and
 * input-complete flags. It also checks that only the current page's input counts and that the last
 * page always reports false. The second test checks that goToPage ignores indexes outside the
 * list.
 */
package de.talnolor.planner.kidsapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingViewModelTest {

    /** A page whose input completeness the test sets. */
    static class InputPage extends OnboardingPage implements PageInputState {
        /**
         * Starts at false so every page begins incomplete; the tests change it with setValue on
         * the main thread.
         */
        final MutableLiveData<Boolean> complete = new MutableLiveData<>(false);

        InputPage(Context context) {
            super(context);
        }

        @Override
        public View createView(ViewGroup parent) {
            // A plain View is enough, because these tests never display a page.
            return new View(context);
        }

        @Override
        public PageInputState getPageState() {
            // The page acts as its own input state, so the model reads completeness from the
            // complete field.
            return this;
        }

        @Override
        public void proceed(Runnable onSuccess) {
            // Proceeding always succeeds immediately, with no check of the page's input.
            onSuccess.run();
        }

        @Override
        public LiveData<Boolean> getPageInputComplete() {
            return complete;
        }
    }

    /**
     * Collects every value the watched LiveData emit. It is never inspected; it only gives the
     * observers something to do.
     */
    private final List<Object> seen = new ArrayList<>();

    private <T> LiveData<T> watch(LiveData<T> data) {
        data.observeForever(seen::add);
        return data;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAdvanceAndTheNextButtonFollowsTheCurrentPageInput() {
        Context context = RuntimeEnvironment.getApplication();
        InputPage first = new InputPage(context);
        InputPage second = new InputPage(context);
        InputPage done = new InputPage(context);
        // Pages 0 and 1 take input, and page 2 is the last page.
        OnboardingViewModel model = new OnboardingViewModel(Arrays.<OnboardingPage>asList(first, second, done));
        LiveData<Boolean> previous = watch(model.getHasPrevious());
        LiveData<Boolean> next = watch(model.getHasNext());
        LiveData<Boolean> last = watch(model.getIsLast());
        LiveData<Boolean> input = watch(model.getInputComplete());
        idle();

        assertEquals(Integer.valueOf(0), model.getCurrentPage().getValue());
        assertFalse(previous.getValue());
        assertTrue(next.getValue());
        assertFalse(last.getValue());
        // Input is false here because each InputPage starts incomplete.
        assertFalse(input.getValue());

        first.complete.setValue(true);
        idle();
        assertTrue(input.getValue());

        // The second page drives the button now; the first page's input no longer counts.
        model.goToPage(1);
        idle();
        assertTrue(previous.getValue());
        assertFalse(input.getValue());
        // The first page is switched back to false after the move to show that it no longer
        // affects the flag; the second page's true alone turns the flag on.
        first.complete.setValue(false);
        second.complete.setValue(true);
        idle();
        assertTrue(input.getValue());

        // The last page takes no input, so its button state is off whatever the page reports.
        model.goToPage(2);
        done.complete.setValue(true);
        idle();
        assertTrue(last.getValue());
        assertFalse(next.getValue());
        assertFalse(input.getValue());
    }

    @Test
    public void pagesOutsideTheListAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        OnboardingViewModel model = new OnboardingViewModel(Arrays.<OnboardingPage>asList(new InputPage(context), new InputPage(context)));
        // With two pages, index 1 is the last valid one. Indexes 2 and -1 are out of range and
        // leave the current page at 1.
        model.goToPage(1);
        model.goToPage(2);
        model.goToPage(-1);
        assertEquals(Integer.valueOf(1), model.getCurrentPage().getValue());
    }
}
