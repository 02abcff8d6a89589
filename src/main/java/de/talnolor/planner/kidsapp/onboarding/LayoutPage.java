/*
 * Onboarding page that only shows a fixed layout: the view is inflated once and reused, its input
 * state is always complete, and proceed continues at once.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutPage extends OnboardingPage {
    private final PageInputState pageState =new CompletePageState();
    private final int layoutRes;
    private View inflatedView;

    LayoutPage(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public PageInputState getPageState() {
        return pageState;
    }

    @Override
    public View createView(ViewGroup parent) {
        // Because of this cache, the pager gets the same view instance every time it asks for this
        // page.
        if (inflatedView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflatedView = inflater.inflate(layoutRes, parent, false);
        }
        return inflatedView;
    }

    @Override
    public void proceed(Runnable onSuccess) {
        onSuccess.run();
    }
}
