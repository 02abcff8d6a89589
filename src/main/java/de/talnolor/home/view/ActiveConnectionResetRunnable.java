/*
 * Puts the active-connection module back into its loading state. The empty-content layout and
 * loading bar are shown, and the error text and connection view are hidden.
 */
package de.talnolor.home.view;

import android.view.View;

class ActiveConnectionResetRunnable implements Runnable
{
    final HomeModuleActiveConnectionView view;

    ActiveConnectionResetRunnable(HomeModuleActiveConnectionView view) {
        this.view = view;
    }

    @Override
    public void run()
    {
        // Each view is null-checked on its own, so a layout missing any of them still has the
        // remaining views reset.
        if (view.noContentLayout != null)
        {
            view.noContentLayout.setVisibility(View.VISIBLE);
        }
        if (view.loadingBar != null)
        {
            view.loadingBar.setVisibility(View.VISIBLE);
        }
        if (view.errorText != null)
        {
            view.errorText.setVisibility(View.GONE);
        }
        if (view.connectionView != null)
        {
            view.connectionView.setVisibility(View.GONE);
        }
    }
}
