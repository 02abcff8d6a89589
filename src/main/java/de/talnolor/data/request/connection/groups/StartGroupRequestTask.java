/*
 * Starts one action of a group request on the UI thread. It sets and announces the action and
 * shows earlier search results. It then queues and marks every attached sub-request id, dispatches
 * them one by one, and finally tries to finish.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;

class StartGroupRequestTask implements Runnable {
    final ConnectionGroupRequest owner;
    final ConnectionAction action;
    final Iterable<String> ids;
    final FullConnection connection;
    final TalnolorDateTime time;

    StartGroupRequestTask(ConnectionGroupRequest owner, ConnectionAction action, Iterable<String> ids, FullConnection connection, TalnolorDateTime time) {
        this.owner = owner;
        this.action = action;
        this.ids = ids;
        this.connection = connection;
        this.time = time;
    }

    @Override
    public void run() {
        // The action must be set before addInitialResults, which acts only on SEARCH, and before
        // dispatch, where callbacks compare against it.
        owner.currentAction = action;
        owner.delegate.onAction(action);

        owner.addInitialResults(ids);

        for (String requestId : ids) {
            // Ids without an attached sub-request are skipped, so they never block finish.
            if (!owner.requests.containsKey(requestId)) {
                continue;
            }
            owner.requestQueue.add(requestId);
            owner.pendingRequests.add(requestId);
        }

        // Runs until the queue is empty; each step reuses, starts, attaches to or drops one
        // sub-request.
        while (owner.processNextRequest(connection, time)) {
        }

        // Completes the action here when no sub-request is left pending, for example when every
        // result was reused or dropped, because then no callback would call finish.
        owner.finish(null);
    }
}
