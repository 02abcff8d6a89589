package de.talnolor.data.history;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A stored connection with the request that found it and the category flags of the views showing
 * it.
 */
public class ConnectionEntry extends BaseEntry<FullConnection> {

    private final ConnectionRequest request;
    private final int flags;

    ConnectionEntry(String key, FullConnection value, ConnectionRequest request, int flags) {
        super(key, value);
        this.request = request;
        this.flags = flags;
    }

    public ConnectionRequest getConnection() {
        return request;
    }

    int getFlags() {
        return flags;
    }

    /**
     * True if any bit of flag is set. For example, flags 0b101 with flag 0b100 gives true.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * True once the connection has arrived.
     */
    public boolean isPast() {
        FullConnection c = getValue();
        // The end is the start plus the duration in minutes. For example, a start of 10:00 with 90
        // minutes ends at 11:30. The entry is past only once that moment is strictly before now.
        TalnolorDateTime end = new TalnolorDateTime(c.getStart()).addMinutes(c.getDuration());
        return end.getMillis() < new TalnolorDateTime().getMillis();
    }
}
