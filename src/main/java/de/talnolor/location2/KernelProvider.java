/*
 * Supplies suggestions from the kernel manager's name search, with type filtering on and a
 * configurable result cap (default 2).
 */
package de.talnolor.location2;

import android.content.Context;

import de.talnolor.app.MainConfig;

public class KernelProvider extends SuggestionProvider {
    final int maxResults = MainConfig.getInstance().getIntOption("LOCATION_SEARCH_MAX_KERNEL_RESULTS", 2);

    KernelProvider(Context context) {
        super(context, 100, 1, true, true);
    }

    @Override
    protected SearchTask createTask() {
        return new KernelSearchTask(this);
    }
}
