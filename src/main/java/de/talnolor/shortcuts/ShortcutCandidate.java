/*
 * Holds one shortcut candidate as stored by the shortcut DAO: system id, type and key are fixed at
 * construction, while payload, registered flag, priority and last-usage date are set afterwards.
 * The two-argument constructor derives the system id from type name and key, e.g. CONNECTION with
 * key "x1" gives "CONNECTION:x1".
 */
package de.talnolor.shortcuts;

import java.util.Date;

public class ShortcutCandidate {
    private final String systemId;
    private final ShortcutType type;
    private final String key;
    private String payload;
    private boolean registered;
    private int priority;
    private Date lastUsage;

    public ShortcutCandidate(ShortcutType type, String key) {
        this(type.name() + ":" + key, type, key);
    }

    public ShortcutCandidate(String systemId, ShortcutType type, String key) {
        this.systemId = systemId;
        this.type = type;
        this.key = key;
    }

    public ShortcutType getType() {
        return type;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getKey() {
        return key;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Date getLastUsage() {
        return lastUsage;
    }

    public void setLastUsage(Date lastUsage) {
        this.lastUsage = lastUsage;
    }

    /**
     * Only type and key are compared, so candidates that differ just in system id, payload or
     * priority are equal; key must not be null here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortcutCandidate that = (ShortcutCandidate) o;

        if (type != that.type) return false;
        return key.equals(that.key);

    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals, keeping equal candidates in the same hash bucket.
        int result = type.hashCode();
        result = 31 * result + key.hashCode();
        return result;
    }
}
