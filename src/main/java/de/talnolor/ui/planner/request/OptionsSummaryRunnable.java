/*
 * Updates the options summary from a description of the current connection. In complex-button mode
 * the summary goes to the complex options button and the description view is hidden. Otherwise the
 * description view is filled or hidden depending on config. The options toggle and swipe-to-delete
 * then follow whether any options are set.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.ViewHelper;

class OptionsSummaryRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    OptionsSummaryRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        ConnectionOptionsDescription optionsDescription = new ConnectionOptionsDescription(planner.context, planner.connection);
        if (AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            CharSequence descrText = OptionDescriptionView.getDescriptionText(optionsDescription, planner.getContext().getResources());
            // optionsComplexButton is not null-checked, so this mode requires the button to exist.
            planner.optionsComplexButton.setSummaryText(descrText);
            ViewHelper.setVisibleOrGone(planner.optionDescription, false);
        } else {
            if (planner.optionDescription != null && AppConfig.getInstance().isRequestOptionDescriptionShown()) {
                CharSequence descrText = OptionDescriptionView.getDescriptionText(optionsDescription, planner.getContext().getResources());
                planner.optionDescription.setDescriptionText(descrText);
                // Visibility comes from the description itself, not a fixed VISIBLE, so the view
                // can stay hidden even when config shows it.
                planner.optionDescription.setVisibility(OptionDescriptionView.getDescriptionVisibility(optionsDescription));
            } else {
                ViewHelper.setVisibleOrGone(planner.optionDescription, false);
            }
            // This is set before getOptionsDescription is read, so the emptiness check below runs
            // with profile support off.
            optionsDescription.setHasProfileSupport(false);
            // Options count as set when the list is non-empty. That checks the toggle, and it
            // enables swipe only if REQUEST_OPTION_SWIPE_TO_DELETE is also on (default false).
            boolean optionsDefined = !optionsDescription.getOptionsDescription().isEmpty();
            if (planner.optionsToggle != null) {
                planner.optionsToggle.setChecked(optionsDefined);
            }
            if (planner.optionDescription != null) {
                planner.optionDescription.setSwipeEnabled(optionsDefined && AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_SWIPE_TO_DELETE", false));
            }
        }
    }
}
