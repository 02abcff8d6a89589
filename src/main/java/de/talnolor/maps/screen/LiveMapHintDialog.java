/*
 * Shows a hint dialog about the live map until the user opts out. showHintIfNeeded checks that the
 * live map asks for the hint and that no opt-out is stored, then opens a yes/no dialog. Its
 * callback, HintDialogCallback, calls setHintHidden on a negative answer. That writes a flag, and
 * isHintHidden reads the flag on later calls.
 */
package de.talnolor.maps.screen;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.main.YesNoTarget;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.ui.dialog.YesNoDialog;

public class LiveMapHintDialog {

    private AppAccessor app;
    private LiveMap liveMap;

    public LiveMapHintDialog(AppAccessor app, LiveMap liveMap) {
        this.app = app;
        this.liveMap = liveMap;
    }

    public void showHintIfNeeded() {

        if (shouldShowHint()) {

            String title = app.getContext().getResources().getString(R.string.haf_hint);
            String msg = app.getContext().getResources().getString(R.string.haf_livemap_dialog_hint);

            String btnConfirm = app.getContext().getResources().getString(R.string.haf_livemap_dialog_show_again);
            String btnCancel = app.getContext().getResources().getString(R.string.haf_livemap_dialog_dont_show_again);

            YesNoTarget hintDialogCallback = new HintDialogCallback(this);
            YesNoDialog dlg = new YesNoDialog(app.getContext(), hintDialogCallback, title, msg, 0, btnConfirm, btnCancel);

            dlg.show();
        }
    }

    private boolean shouldShowHint() {
        // A null live map never shows the hint.
        return liveMap != null && liveMap.getShowDialogHint() && !isHintHidden();
    }

    private boolean isHintHidden() {

        KeyValueStore swapMapStorage = Storage.open("livemaphintdontshowagain");
        String dontShowAgain = swapMapStorage.getString("livemaphintdontshowagain");

        // Only the exact string "true" counts as opted out; any other value, null included, keeps
        // the hint enabled.
        return "true".equals(dontShowAgain);
    }

    final void setHintHidden() {
        KeyValueStore swapMapStorage = Storage.open("livemaphintdontshowagain");
        // Uses the same store name and key that isHintHidden reads, so the two must change
        // together.
        swapMapStorage.putString("livemaphintdontshowagain", "true");
    }
}
