/*
 * Turns highlighting on for a marker entry only when there are unread pushes and the
 * PUSH_DRAWER_HIGHLIGHT option is enabled.
 */
package de.talnolor.app.menu;

import de.talnolor.app.menu.entries.MarkerEntry;

final class HighlightUpdateFunction implements PushEntryUpdater.UpdateFunction {
    @Override
    public MarkerEntry apply(MarkerEntry entry, boolean hasPushes, boolean hasUnreadPushes) {
        return entry.activateHighlighting(PushEntryUpdater.pushHighlightEnabled && hasUnreadPushes);
    }
}
