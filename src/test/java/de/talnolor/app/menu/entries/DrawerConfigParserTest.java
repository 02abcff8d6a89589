/*
 * Checks that the side drawer entries built from three parallel resource arrays (stack names,
 * titles, icons) match the stack-name array one to one: the same order and tags, priorities
 * stepping by the default step size, the entry class chosen per stack, and clickability.
 */
package de.talnolor.app.menu.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.talnolor.android.R;

@RunWith(RobolectricTestRunner.class)
public class DrawerConfigParserTest {

    @Test
    public void drawerEntriesFollowTheConfiguredStacks() {
        Context context = RuntimeEnvironment.getApplication();
        String[] tags = context.getResources().getStringArray(R.array.haf_nav_stacknames);

        List<NavigationMenuEntry> entries = new DrawerConfigParser(R.array.haf_nav_stacknames,
                R.array.haf_nav_titles, R.array.haf_nav_icons).createSideDrawerEntries(context);

        assertEquals(tags.length, entries.size());
        for (int i = 0; i < tags.length; i++) {
            NavigationMenuEntry entry = entries.get(i);
            assertEquals(tags[i], entry.getTag());
            // Priorities start at one step, not zero: with step size s the first entry gets s and
            // the third gets 3s.
            assertEquals((i + 1) * NavigationMenuEntry.ENTRY_INDEX_DEFAULT_STEP_SIZE, entry.getPriority());
            // the push stack gets the entry with the message badge, the others the plain one
            assertEquals("push".equals(tags[i]) ? MarkerEntry.class : DefaultEntry.class, entry.getClass());
            // This cast throws ClassCastException if either entry class checked above is not a
            // ClickableMenuEntry.
            assertTrue(((ClickableMenuEntry) entry).isClickable());
        }
        assertEquals(context.getString(R.string.haf_nav_title_home),
                ((TextualMenuEntry) entries.get(0)).getTitle(context).toString());
    }
}
