/*
 * Maps line subscriptions onto server calls. fetchData loads the user's line subscription list.
 * register and unregister look up a key's id in the inherited data before adding or removing the
 * server entry.
 */
package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.data.Lookup;
import de.talnolor.data.push.WeekScheduleCodec;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;

import org.json.JSONException;

public class SubscribeTask extends PushSyncBase {

    protected SubscribeTask(Context c, PushSyncCallback handler) {
        super(c, handler);
    }

    @Override
    protected int register(String key, String value) throws NetworkException, CodedException, JSONException
    {
        String id = data.getName(key);
        // The schedule value is expanded by WeekScheduleCodec before sending, and the registration
        // id is used here rather than the user id; each call counts as one change.
        PushManager.addLineAbo(context, HttpTransportFactory.create(context), PushRegistrationHandler.getInstance().getRegistrationId(context), key, WeekScheduleCodec.expandSchedule(value), id);
        return 1;
    }

    @Override
    protected int unregister(String key) throws NetworkException, CodedException, JSONException
    {
        String id = data.getName(key);
        // A key without an id skips the server call, but 1 is still returned.
        if (id != null)
            PushManager.unsubscribe(context, HttpTransportFactory.create(context), PushRegistrationHandler.getInstance().getUserId(context), id, 5);
        return 1;
    }

    @Override
    protected Lookup fetchData() throws NetworkException, CodedException, JSONException
    {
        return PushManager.getLineAboList(context, HttpTransportFactory.create(context), PushRegistrationHandler.getInstance().getUserId(context), "");
    }

}
