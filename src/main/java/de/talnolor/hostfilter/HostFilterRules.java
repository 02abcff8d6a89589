/*
 * Combines host matchers so a name passes when any one of them accepts it, while the rule set is
 * only stored and handed back.
 */
package de.talnolor.hostfilter;

import java.util.List;
import java.util.Set;

public class HostFilterRules {
    private final List<HostMatcher> matchers;
    private final Set<HostRule> entries;

    public HostFilterRules(List<HostMatcher> matchers, Set<HostRule> entries) {
        this.matchers = matchers;
        this.entries = entries;
    }

    /**
     * Stops at the first matcher that accepts the name; an empty matcher list means no host
     * matches.
     */
    public boolean matches(String h) {
        for (HostMatcher m : matchers) {
            if (m.matches(h)) {
                return true;
            }
        }
        return false;
    }

    public Set<HostRule> getEntries() {
        return entries;
    }
}
