/*
 * Sets a marker entry's badge state from the push flags, using the badge code mapping shared
 * through PushEntryUpdater.badgeStateFor.
 */
package de.talnolor.app.menu;

import de.talnolor.app.menu.entries.MarkerEntry;

final class BadgeUpdateFunction implements PushEntryUpdater.UpdateFunction {
    @Override
    public MarkerEntry apply(MarkerEntry entry, boolean hasPushes, boolean hasUnreadPushes) {
        return entry.setBadgeState(PushEntryUpdater.badgeStateFor(hasPushes, hasUnreadPushes));
    }
}
