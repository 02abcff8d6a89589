/*
 * Cancels a group request's current action on the UI thread: it clears the queued and pending
 * sub-request ids and tells the group's listeners once.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;

class CancelGroupRequestTask implements Runnable {
    final ConnectionGroupRequest owner;

    CancelGroupRequestTask(ConnectionGroupRequest requestJob) {
        owner = requestJob;
    }

    @Override
    public void run() {
        // A cancel with nothing running, or a second cancel, sends no further notice.
        if (owner.currentAction == ConnectionAction.NOP) {
            return;
        }
        // With the action back at NOP, later callbacks from sub-requests still running a real
        // action fail isCompatibleAction and are ignored.
        owner.currentAction = ConnectionAction.NOP;

        owner.requestQueue.clear();
        owner.pendingRequests.clear();
        owner.delegate.onRequestCancelled();
    }
}
