/*
 * Runnable that writes or clears the detail keys of one RequestHistoryEntry in the owner's data
 * store so they match the entry: URL and READY_TIME (millis as text) from the link info, and
 * RELATION bytes from the relation info.
 */
package de.talnolor.data.history;

class RelationSaveTask implements Runnable {

    final RelationHistoryStore owner;

    final StoredEntry entry;

    RelationSaveTask(final RelationHistoryStore owner, final StoredEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        // Any other entry type leaves the stored details untouched.
        if (!(entry instanceof RequestHistoryEntry)) {
            return;
        }
        RequestHistoryEntry re = (RequestHistoryEntry) entry;
        String key = entry.getKey();
        if (re.getUrlInfo() != null) {
            owner.dataPrefs().putString(key + "URL", re.getUrlInfo().getUrl());
            owner.dataPrefs().putString(key + "READY_TIME", "" + re.getUrlInfo().getTime().getMillis());
        } else {
            owner.dataPrefs().remove(key + "URL");
            owner.dataPrefs().remove(key + "READY_TIME");
        }
        if (re.getRelationInfo() != null) {
            owner.dataPrefs().putBytes(key + "RELATION", re.getRelationInfo().getData());
        } else {
            owner.dataPrefs().remove(key + "RELATION");
        }
    }
}
