/*
 * Completes a cloud write: status 0 makes the uploaded payload the syncer's new lastVersion, the
 * base for later merges, and any other status reaches the listener as a write error; success is
 * not reported to the listener.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.support.IntListener;
import de.talnolor.data.request.RequestError;

import static de.talnolor.data.request.RequestError.ErrorCode.CLOUD_WRITE_ERROR;

class ProfileWriteCallback implements IntListener {
    final ProfileSyncer.SyncResultListener callback;
    final String data;
    final ProfileSyncer syncer;

    ProfileWriteCallback(ProfileSyncer syncer, String data, ProfileSyncer.SyncResultListener callback) {
        this.syncer = syncer;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onIntValue(String methodName, int result) {
        if (result == 0) {
            syncer.lastVersion = data;
        } else {
            callback.onSyncError(new RequestError(CLOUD_WRITE_ERROR, String.valueOf(result)));
        }
    }
}
