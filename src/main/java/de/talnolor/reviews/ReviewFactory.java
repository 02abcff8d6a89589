/*
 * Chooses the rule and event-store implementations from one config flag that defaults to off. When
 * it is disabled, prompts are never shown and events are never stored.
 */
package de.talnolor.reviews;

import de.talnolor.app.AppConfig;

public class ReviewFactory {
    public static PromptRule createPromptRule() {
        if (AppConfig.getInstance().getBooleanOption("SMARTREVIEW_ENABLED", false)) {
            return new StandardPromptRule();
        } else {
            return new PromptRule.DisabledPromptRule();
        }
    }

    public static EventStore createEventStore() {
        if (AppConfig.getInstance().getBooleanOption("SMARTREVIEW_ENABLED", false)) {
            return new StandardEventStore();
        } else {
            return new EventStore.NoOpEventStore();
        }
    }
}
