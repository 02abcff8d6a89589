/*
 * Turns a read-and-merge into read, merge and write. A merged list is first handed to the wrapped
 * listener and then uploaded with it, so write errors reach the same listener; after a read error
 * nothing is uploaded.
 */
package de.talnolor.profiles;

import de.talnolor.data.request.RequestError;

import java.util.List;

class SyncResultForwarder implements ProfileSyncer.SyncResultListener {
    final ProfileSyncer.SyncResultListener callback;
    final ProfileSyncer syncer;

    SyncResultForwarder(ProfileSyncer syncer, ProfileSyncer.SyncResultListener callback) {
        this.syncer = syncer;
        this.callback = callback;
    }

    @Override
    public void onSyncSuccess(List<RequestProfile> profiles) {
        if (callback != null) {
            callback.onSyncSuccess(profiles);
        }
        syncer.uploadToCloud(profiles, callback);
    }

    @Override
    public void onSyncError(RequestError error) {
        if (callback != null) {
            callback.onSyncError(error);
        }
    }
}
