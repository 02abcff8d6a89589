/*
 * Reads and writes the whole profile list as one JSON payload under a single cloud key and merges
 * it three ways with local lists, using lastVersion, the last payload read or written, as the
 * common base. A sync reads first and merges in ProfileReadCallback. uploadWithMode adds a write
 * of the merged result through SyncResultForwarder, and ProfileWriteCallback records the written
 * payload as the new base. Conflicts are settled by SyncMode alone.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.CloudService;
import de.talnolor.cloud.support.CloudException;
import de.talnolor.data.request.RequestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static de.talnolor.data.request.RequestError.ErrorCode.CLOUD_READ_ERROR;
import static de.talnolor.data.request.RequestError.ErrorCode.CLOUD_WRITE_ERROR;

/**
 * Encapsulates profile syncing logic between the cloud and local profiles.
 */
class ProfileSyncer {
    final ProfileGsonSerializer serializer = new ProfileGsonSerializer();
    /**
     * Null until the first successful read or write; while null no profile has a base, so merges
     * fall back to two-way rules.
     */
    String lastVersion;

    void syncFromCloud(SyncResultListener callback) {
        // overwriteLocal is true, so the cloud list is returned unmerged and the mode is never
        // used.
        syncInternal(new ArrayList<>(), callback, ProfileSyncer.SyncMode.TAKE_OURS, true);
    }

    void syncWithMode(List<RequestProfile> profiles, SyncResultListener syncResultListener, SyncMode syncMode) {
        syncInternal(profiles, syncResultListener, syncMode, false);
    }

    private void syncInternal(final List<RequestProfile> profiles, final SyncResultListener callback,
                              SyncMode mode, final boolean overwriteLocal) {
        // Without a login nothing happens, and the listener is not called at all.
        if (!CloudService.isLoggedIn()) {
            return;
        }
        try {
            CloudService.readDataAsync("hfsMobilityProfiles", new ProfileReadCallback(this, callback, overwriteLocal, profiles, mode));
        } catch (CloudException e) {
            if (callback != null) {
                callback.onSyncError(new RequestError(CLOUD_READ_ERROR, e.getMessage()));
            }
        }
    }

    /**
     * Remote profiles come first in their own order, then local-only ones. Examples with
     * TAKE_OURS: base {A1}, remote {A2}, local {A3} gives {A3}. Base {A1}, remote {A1}, local {}
     * gives {}, because the local deletion stands. Base {}, remote {A1}, local {} gives {A1},
     * because nothing shows that A was deleted.
     */
    List<RequestProfile> mergeProfiles(List<RequestProfile> local, List<RequestProfile> remote, List<RequestProfile> base, SyncMode syncMode) {
        List<RequestProfile> result = new ArrayList<>();

        Map<String, RequestProfile> locals = toProfileMap(local);
        Map<String, RequestProfile> remotes = toProfileMap(remote);
        Map<String, RequestProfile> bases = toProfileMap(base);

        for (RequestProfile r : remote) {
            RequestProfile b = bases.get(r.getId());
            RequestProfile l = locals.get(r.getId());
            if (b == null) {
                if (l == null || isSameProfile(l, r)) {
                    result.add(r);
                } else {
                    result.add(resolveConflict(l, r, null, syncMode));
                }
            } else {
                // Unchanged remotely, so the local state wins, including a local deletion.
                if (isSameProfile(b, r)) {
                    if (l != null) {
                        result.add(l);
                    }
                } else {
                    // With l null this is never true, so a remote edit of a locally deleted
                    // profile becomes a conflict: TAKE_OURS drops it and TAKE_THEIRS keeps the
                    // remote copy.
                    if (isSameProfile(l, b) || isSameProfile(l, r)) {
                        result.add(r);
                    } else {
                        RequestProfile rRes = resolveConflict(l, r, b, syncMode);
                        if (rRes != null) {
                            result.add(rRes);
                        }
                    }
                }
            }
        }

        //Now handle the local profiles
        for (RequestProfile l : local) {
            RequestProfile r = remotes.get(l.getId());
            if (r != null) {
                continue;
            }
            RequestProfile b = bases.get(l.getId());
            // Missing remotely and unknown to the base means it is new locally, so it is kept.
            if (b == null) {
                result.add(l);
            } else if (!isSameProfile(b, l)) {
                RequestProfile lRes = resolveConflict(l, null, b, syncMode);
                if (lRes != null) {
                    result.add(lRes);
                }
            }
        }

        return result;
    }

    private RequestProfile resolveConflict(RequestProfile l, RequestProfile r, RequestProfile b, SyncMode syncMode) {
        // the common base is not consulted, only the sync mode decides
        switch (syncMode) {
            case MANUAL:
            case TAKE_OURS:
                return l;
            case TAKE_THEIRS:
                return r;
            default:
                return null;
        }
    }

    /**
     * Mode used for resolving conflicts when syncing profiles between the local device and the cloud.
     */
    enum SyncMode {
        /**
         * Resolved the same way as {@link #TAKE_OURS}.
         */
        MANUAL,
        /**
         * Overwrite all remote changes.
         */
        TAKE_OURS,
        /**
         * Overwrite all local changes
         */
        TAKE_THEIRS
    }

    private boolean isSameProfile(RequestProfile l, RequestProfile r) {
        if (l == null) {
            return r == null;
        } else {
            // Compares the serialized strings, so a difference in any written field, createTime
            // included, counts as a change.
            return r != null && serializer.serialize(l).equals(serializer.serialize(r));
        }
    }

    private Map<String, RequestProfile> toProfileMap(List<RequestProfile> profiles) {
        // A later duplicate id overwrites an earlier one; null input gives an empty map.
        Map<String, RequestProfile> result = new HashMap<>();
        if (profiles == null) {
            return result;
        }
        for (RequestProfile e : profiles) {
            result.put(e.getId(), e);
        }
        return result;
    }

    void uploadToCloud(List<RequestProfile> profiles, SyncResultListener callback) {
        // As with reads, a write without a login is skipped silently.
        if (!CloudService.isLoggedIn()) {
            return;
        }
        try {
            String data = serializer.toJsonList(profiles);
            CloudService.saveDataAsync("hfsMobilityProfiles", data, new ProfileWriteCallback(this, data, callback));
        } catch (CloudException e) {
            if (callback != null) {
                callback.onSyncError(new RequestError(CLOUD_WRITE_ERROR, e.getMessage()));
            }
        }
    }

    void uploadWithMode(List<RequestProfile> profiles, SyncResultListener target, SyncMode syncMode) {
        // Reads and merges first, so cloud changes made since lastVersion go through the merge
        // before the merged list is written.
        syncWithMode(profiles, new SyncResultForwarder(this, target), syncMode);
    }

    /**
     * Syncing results callback.
     */
    public interface SyncResultListener {

        void onSyncSuccess(List<RequestProfile> profiles);

        void onSyncError(RequestError error);
    }
}
