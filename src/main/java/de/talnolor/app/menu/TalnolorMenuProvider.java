/*
 * Base class for the drawer and bottom bar menus. prepareMenu loads the tag, title and icon arrays
 * from the resource ids given at construction. addEntry and removeEntry only queue changes; a
 * subclass applies them in applyPendingChanges. A selected tag is sent as a local broadcast, and
 * the inner receiver, registered only while a menu view is attached, passes it to the subclass's
 * updateSelectedItem.
 */
package de.talnolor.app.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.util.Arrays;
import java.util.List;

/**
 * Base class for navigation menu providers.
 */
public abstract class TalnolorMenuProvider implements NavigationMenuProvider {

    public static final String ACTION_TAG_CHANGED = "BROADCAST_DRAWER_ENTRY_CHANGED";
    public static final String EXTRA_CHANGED_TAG = "BROADCAST_DRAWER_ENTRY_NEW_TAG";

    /**
     * The constructor unboxes its Integer arguments into these fields, so passing null throws
     * NullPointerException.
     */
    protected final int tagsRes;
    protected final int titlesRes;
    protected final int iconsRes;
    /**
     * Changes wait here until a subclass passes its entry list to applyPendingChanges.
     */
    protected final PendingEntryChangeQueue navigationMenuUpdater = new PendingEntryChangeQueue();

    protected String activeTag;
    protected String[] tags;
    protected String[] titles;
    protected Drawable[] icons;
    protected MainNavigationHandler navigationDelegate;

    protected TalnolorMenuProvider(Integer tagsRes, Integer titlesRes, Integer iconsRes) {
        this.tagsRes = tagsRes;
        this.titlesRes = titlesRes;
        this.iconsRes = iconsRes;
    }

    protected abstract View getContentView();

    @Override
    public final void onItemSelected(Context c, String tag) {
        Intent broadcast = new Intent(ACTION_TAG_CHANGED);
        broadcast.putExtra(EXTRA_CHANGED_TAG, tag);
        LocalBroadcastManager.getInstance(c).sendBroadcast(broadcast);
    }

    public void prepareMenu(Context context) {
        tags = context.getResources().getStringArray(tagsRes);
        // Each call resets the selection to the first tag, or to null when the array is empty.
        activeTag = tags.length > 0 ? tags[0] : null;
        titles = context.getResources().getStringArray(titlesRes);
        TypedArray icon = context.getResources().obtainTypedArray(iconsRes);
        // The icon array takes the typed array's length, which need not match the number of tags.
        icons = new Drawable[icon.length()];
        for (int i = 0; i < icon.length(); i++) {
            icons[i] = icon.getDrawable(i);
        }
        icon.recycle();
    }

    public List<String> getTags() {
        // Returns null before prepareMenu. Afterwards it returns a fixed-size list backed by the
        // array.
        return tags != null ? Arrays.asList(tags) : null;
    }

    public List<String> getTitles() {
        return titles != null ? Arrays.asList(titles) : null;
    }

    @Override
    public void addEntry(NavigationMenuEntry entry) {
        // Queued only: the entry appears after the next applyPendingChanges.
        navigationMenuUpdater.enqueueAdd(entry);
    }

    @Override
    public void removeEntry(NavigationMenuEntry entry) {
        navigationMenuUpdater.enqueueRemove(entry);
    }

    protected abstract void updateSelectedItem(String tag);

    /**
     * BroadcastReceiver which is registered through {@link #onViewAttachedToWindow(View)} and unregistered through {@link
     * #onViewDetachedFromWindow(View)}
     */
    protected class NavigationMenuBroadcastReceiver extends BroadcastReceiver implements View.OnAttachStateChangeListener {

        @Override
        public void onReceive(Context context, Intent intent) {
            String newTag = intent.getStringExtra(TalnolorMenuProvider.EXTRA_CHANGED_TAG);
            // Broadcasts are ignored while the subclass has no content view, such as a disabled
            // bottom bar, or when the tag extra is missing.
            if (getContentView() != null && newTag != null) {
                updateSelectedItem(newTag);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TalnolorMenuProvider.ACTION_TAG_CHANGED);
            LocalBroadcastManager.getInstance(v.getContext()).registerReceiver(this, intentFilter);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            LocalBroadcastManager.getInstance(v.getContext()).unregisterReceiver(this);
        }
    }
}
