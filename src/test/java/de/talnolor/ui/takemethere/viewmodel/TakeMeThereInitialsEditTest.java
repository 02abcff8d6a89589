/*
 * Checks that TakeMeThereInitialsEditModel turns typed initials into an icon and tells observers.
 * The model starts with empty initials, and a callback records every property id it announces.
 * Typing "MS" must set the initials and an icon and announce both ids checked. The same text again
 * announces nothing, and a null input leaves empty initials and no icon.
 */
package de.talnolor.ui.takemethere.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakeMeThereInitialsEditTest {

    @Test
    public void typedInitialsBecomeTheDestinationIcon() {
        // Built with empty initials, so there is no icon at first.
        TakeMeThereInitialsEditModel model = new TakeMeThereInitialsEditModel(RuntimeEnvironment.getApplication(), "");
        List<Integer> changed = new ArrayList<>();
        // Records the id of every property change, in the order they come.
        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed.add(propertyId);
            }
        });
        assertNull(model.getIcon());

        // The text "MS" arrives as the changed input.
        model.onInitialsChanged("MS", 0, 0, 2);

        assertEquals("MS", model.getInitials());
        assertNotNull(model.getIcon());
        // Both ids must be among the notifications; the test does not check their order.
        assertTrue(changed.contains(61));
        assertTrue(changed.contains(37));

        // The same text again changes nothing; cleared input (null) becomes empty initials, no icon.
        changed.clear();
        // An unchanged text must not notify anyone.
        model.onInitialsChanged("MS", 0, 2, 2);
        assertTrue(changed.isEmpty());
        // Null is treated as cleared input.
        model.onInitialsChanged(null, 0, 2, 0);
        assertEquals("", model.getInitials());
        assertNull(model.getIcon());
    }
}
