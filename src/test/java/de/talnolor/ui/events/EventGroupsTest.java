package de.talnolor.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The events screens group the events of the app's event file: each category belongs to the
 * first group that lists it, with that group's label and button icon.
 */
@RunWith(RobolectricTestRunner.class)
public class EventGroupsTest {

    @Test
    public void groupsComeFromTheEventFile() {
        Context context = RuntimeEnvironment.getApplication();
        EventGroups groups = new EventGroups(context);

        // The event file defines three groups.
        assertEquals(3, groups.getGroupCount());
        int sport = groups.findGroupIndex("Running");
        assertEquals("Sport", groups.getGroupLabelAt(sport));
        // Group indices start at 0, so "Theatre" belongs to the third group.
        assertEquals(2, groups.findGroupIndex("Theatre"));
        // A category that no group lists gives -1.
        assertEquals(-1, groups.findGroupIndex("Unknown category"));
        // 0 would mean no icon resource.
        assertNotEquals(0, groups.getGroupButtonIcon(sport));
    }
}
