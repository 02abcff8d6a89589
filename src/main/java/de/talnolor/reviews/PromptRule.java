package de.talnolor.reviews;

import android.database.sqlite.SQLiteDatabase;

/**
 * Policy deciding whether to prompt for a review. Implementations receive the open review
 * database.
 */
abstract class PromptRule {
    /**
     * Evaluates whether the user should be prompted for a review of the app.
     */
    public abstract boolean shouldPrompt(SQLiteDatabase database, ReviewManager reviewManager);

    static class DisabledPromptRule extends PromptRule {
        @Override
        public boolean shouldPrompt(SQLiteDatabase database, ReviewManager reviewManager) {
            // Never prompts, used when reviews are disabled by config.
            return false;
        }
    }
}
