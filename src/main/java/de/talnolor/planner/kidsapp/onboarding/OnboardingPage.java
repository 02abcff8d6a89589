package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A single onboarding step: builds its view, reports whether its input is complete, and decides
 * when to move on.
 */
public abstract class OnboardingPage {
    protected final Context context;

    OnboardingPage(Context context) {
        this.context = context;
    }

    /**
     * May be called again for the same position; implementations can cache the view.
     */
    public abstract View createView(ViewGroup parent);

    /**
     * Returns the input state of this page.
     */
    public abstract PageInputState getPageState();

    /**
     * Called when the user wants to go to the next page; runs {@code onSuccess} to continue.
     */
    public abstract void proceed(Runnable onSuccess);
}
