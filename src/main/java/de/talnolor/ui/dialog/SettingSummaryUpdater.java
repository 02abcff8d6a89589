package de.talnolor.ui.dialog;

/**
 * Runs on the UI thread and copies the item's current getSummary into the button that was clicked.
 */
class SettingSummaryUpdater implements Runnable {

    final SettingActionCallback callback;

    SettingSummaryUpdater(SettingActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.buttonClick.button.setSummaryText(callback.buttonClick.setting.getSummary());
    }
}
