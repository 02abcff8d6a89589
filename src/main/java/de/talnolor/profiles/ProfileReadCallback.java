/*
 * Completes a cloud read. A non-zero status becomes a read error. A returned payload is parsed,
 * merged with the local list against the last known version unless told to overwrite, and handed
 * to the listener, and it becomes the syncer's new lastVersion.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.support.TypedListener;
import de.talnolor.data.request.RequestError;

import java.util.List;

import static de.talnolor.data.request.RequestError.ErrorCode.CLOUD_PARSE_ERROR;
import static de.talnolor.data.request.RequestError.ErrorCode.CLOUD_READ_ERROR;

class ProfileReadCallback implements TypedListener<String> {
    final ProfileSyncer syncer;
    final ProfileSyncer.SyncResultListener callback;
    final boolean overwriteLocal;
    final List localProfiles;
    final ProfileSyncer.SyncMode mode;

    ProfileReadCallback(ProfileSyncer syncer, ProfileSyncer.SyncResultListener callback, boolean overwriteLocal, List localProfiles, ProfileSyncer.SyncMode mode) {
        this.syncer = syncer;
        this.callback = callback;
        this.overwriteLocal = overwriteLocal;
        this.localProfiles = localProfiles;
        this.mode = mode;
    }

    @Override
    public void onIntValue(String key, int result) {
        // A status of 0 counts as no error and is reported nowhere; payloads arrive through
        // onValue.
        if (callback == null || result == 0) {
            return;
        }
        callback.onSyncError(new RequestError(CLOUD_READ_ERROR, String.valueOf(result)));
    }

    @Override
    public void onValue(String key, String data) {
        try {
            List<RequestProfile> remoteProfiles = syncer.serializer.fromJsonList(data);
            List<RequestProfile> baseVersion = null;
            if (syncer.lastVersion != null) {
                baseVersion = syncer.serializer.fromJsonList(syncer.lastVersion);
            }
            List<RequestProfile> merged = remoteProfiles;
            if (!overwriteLocal) {
                merged = syncer.mergeProfiles(localProfiles, remoteProfiles, baseVersion, mode);
            }
            // Recorded only after parsing and merging succeed, so a failed parse keeps the
            // previous base for the next merge.
            syncer.lastVersion = data;
            if (callback != null) {
                callback.onSyncSuccess(merged);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onSyncError(new RequestError(CLOUD_PARSE_ERROR, e.getMessage()));
            }
        }
    }
}
