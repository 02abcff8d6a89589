package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.FullConnection;

/**
 * The realtime messages of a whole connection (RealtimeMessagesAdapter), under the name the
 * connection details use.
 */
public class ConnectionRealtimeMessageAdapter extends RealtimeMessagesAdapter<FullConnection> {
    public ConnectionRealtimeMessageAdapter(Context context, FullConnection connection) {
        super(context, connection);
    }
}
