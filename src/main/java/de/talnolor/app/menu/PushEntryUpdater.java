/*
 * Walks a menu entry list, including the children of expandable entries, and replaces each marker
 * tagged "push" with the result of a pluggable update function, either a badge or a highlight
 * change. Both config flags are read once from AppConfig when the class loads. badgeStateFor maps
 * the push flags to the badge code used by the badge function.
 */
package de.talnolor.app.menu;

import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.MarkerEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.NonExpandableEntry;

import java.util.List;

public class PushEntryUpdater {

    private static final boolean pushBadgeEnabled = AppConfig.getInstance()
            .getBooleanOption("PUSH_DRAWER_BADGE", true);
    static final boolean pushHighlightEnabled = AppConfig.getInstance()
            .getBooleanOption("PUSH_DRAWER_HIGHLIGHT", false);
    private final UpdateFunction updateFunction;

    public interface UpdateFunction {
        MarkerEntry apply(MarkerEntry entry, boolean hasPushes, boolean hasUnreadPushes);
    }

    public static PushEntryUpdater getBadgeUpdater() {
        return new PushEntryUpdater(new BadgeUpdateFunction());
    }

    public static PushEntryUpdater getHighlightUpdater() {
        return new PushEntryUpdater(new HighlightUpdateFunction());
    }

    public PushEntryUpdater(UpdateFunction updateFunction) {
        this.updateFunction = updateFunction;
    }

    public void updateEntries(boolean hasPushes, boolean hasUnreadPushes, List<NavigationMenuEntry> collection) {
        applyToEntries(hasPushes, hasUnreadPushes, collection);
    }

    /**
     * Nested entries are handled by recursion: an expandable entry's children are updated in their
     * own list, then the entry is replaced with what updateChildren returns. Replacement goes
     * through set at the element's index, so the list length stays the same while it is iterated.
     */
    private void applyToEntries(boolean hasPushes, boolean hasUnreadPushes, List collection) {
        for (Object element : collection) {
            if (isPushMarker(element)) {
                MarkerEntry ent = (MarkerEntry) element;
                collection.set(collection.indexOf(element), updateFunction.apply(ent, hasPushes, hasUnreadPushes));
            }
            if (element instanceof ExpandableEntry) {
                ExpandableEntry ent = (ExpandableEntry) element;
                List<NonExpandableEntry> children = ent.getChildren();
                applyToEntries(hasPushes, hasUnreadPushes, children);
                collection.set(collection.indexOf(element), ent.updateChildren(children));
            }
        }
    }

    private boolean isPushMarker(Object element) {
        return element instanceof MarkerEntry && ((MarkerEntry) element).getTag().equals("push");
    }

    // 1: unread pushes, 2: pushes present, 3: no badge
    static int badgeStateFor(boolean hasPushes, boolean hasUnreadPushes) {
        // With badges enabled, unread pushes give 1 even if hasPushes is false, and pushes without
        // unread ones give 2. With PUSH_DRAWER_BADGE off, the result is always 3.
        return pushBadgeEnabled && hasUnreadPushes ? 1 :
                ((pushBadgeEnabled && hasPushes) ? 2 : 3);
    }
}
