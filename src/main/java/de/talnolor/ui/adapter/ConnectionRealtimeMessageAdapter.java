package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Connection3;

/**
 * The realtime messages of a whole connection (RealtimeMessagesAdapter), under the name the
 * connection details use.
 */
public class ConnectionRealtimeMessageAdapter extends RealtimeMessagesAdapter<Connection3> {
    public ConnectionRealtimeMessageAdapter(Context context, Connection3 connection) {
        super(context, connection);
    }
}
