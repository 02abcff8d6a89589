/*
 * Chooses the pause-today or resume-today text from the callback's flag and sets it on the
 * progress dialog before showing it, so the dialog opens with that text.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

class ShowProgressRunnable implements Runnable {
    final PushProgressCallback state;

    ShowProgressRunnable(PushProgressCallback callback) {
        state = callback;
    }

    @Override
    public void run() {
        int status = state.pauseToday ? R.string.haf_push_ov_pausetoday : R.string.haf_push_ov_resumetoday;
        state.progressDialog.setMessage(state.owner.getContext().getString(status));
        state.progressDialog.show();
    }
}
