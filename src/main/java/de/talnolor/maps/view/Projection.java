/*
 * Owns a notification text view inflated for a parent group and shows or hides it through a
 * main-thread Handler, so callers may use any thread. The posted runnables read textView and
 * parent, which dispose clears.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.R;

public class Projection {
    TextView textView;
    ViewGroup parent;

    /**
     * Tied to the main looper so the posted view changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Projection(Context context, ViewGroup parent) {
        this.parent = parent;
        LayoutInflater inf = LayoutInflater.from(context);
        // Inflated without attaching; MapNotificationTextUpdater adds it on the first show.
        textView = (TextView) inf.inflate(R.layout.haf_view_map_notification, parent, false);
    }

    public void showMessage(CharSequence text) {
        if (parent == null) return;
        handler.post(new MapNotificationTextUpdater(this, text));
    }

    public void hideMessage() {
        if (parent == null) return;
        handler.post(new MapNotificationHider(this));

    }

    /**
     * Removes the view at once and nulls both fields, after which show and hide return early and
     * runnables still pending do nothing.
     */
    public void dispose() {
        if (parent != null) {
            parent.removeView(textView);
        }
        parent = null;
        textView = null;
    }
}
