/*
 * Runs on the UI thread for BaseFragment.runWhenResumed: it posts the action to the view of a
 * resumed fragment, or otherwise queues it for onResume.
 */
package de.talnolor.base;

class RunWhenResumedTask implements Runnable {
    final BaseFragment owner;
    private final Runnable action;

    RunWhenResumedTask(BaseFragment owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    public void run() {
        if (owner.getViewStateListener()) {
            // A resumed fragment without a view drops the action, since it is neither posted nor
            // queued.
            if (owner.getView() != null) {
                owner.getView().post(action);
            }
        } else {
            // postpone the task to the next resume
            owner.pendingActions.add(action);
        }
    }
}
