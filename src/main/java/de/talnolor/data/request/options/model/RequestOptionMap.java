package de.talnolor.data.request.options.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RequestOptionMap extends HashMap<String, RequestOption> {

    /**
     * Both sets are built on first request and then cached, so later changes to the map, including
     * optimize, do not show up in them.
     */
    private Set<String> defaultOptionsToPersist;
    private Set<String> constrainedOptions;

    public Set<String> getPersistDefaultOptions() {
        if (defaultOptionsToPersist == null) {
            defaultOptionsToPersist = new HashSet<>();
            for (RequestOption option : values()) {
                // Only options with a non-null default are counted; the set stores each option's
                // own key, not the map key it is stored under.
                if (option.isPersistDefault() && option.getDefaultValue() != null) {
                    defaultOptionsToPersist.add(option.getKey());
                }
            }
        }
        return defaultOptionsToPersist;
    }

    public Set<String> getConstrainedOptions() {
        if (constrainedOptions == null) {
            constrainedOptions = new HashSet<>();
            for (RequestOption option : values()) {
                if (option.getConstraint() != null) {
                    constrainedOptions.add(option.getKey());
                }
            }
        }
        return constrainedOptions;
    }

    public void optimize() {
        // Disabled options go first so that constraints pointing at them are seen as dangling and
        // cleared.
        removeDisabledOptions();
        removeDanglingConstraints();
    }

    private void removeDisabledOptions() {
        Iterator<Entry<String, RequestOption>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, RequestOption> entry = iterator.next();
            if (!entry.getValue().isEnabled()) {
                iterator.remove();
            }
        }
    }

    private void removeDanglingConstraints() {
        for (RequestOption option : values()) {
            RequestOptionConstraint constraint = option.getConstraint();
            if (constraint != null && (constraint.getValue() == null || !containsKey(constraint.getOption()))) {
                option.setConstraint(null);
            }
        }
    }
}
