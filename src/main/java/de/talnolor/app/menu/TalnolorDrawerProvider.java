/*
 * Supplies a side drawer menu: a RecyclerView with a header row above the entries from the
 * DrawerEntryHolder singleton. The first prepareMenu in the process merges the configured entries
 * into that singleton once. Clicks hide the menu through the MenuActionDelegate, then either send
 * the entry's PendingIntent or navigate by tag. Two receivers attached to the drawer view keep the
 * selected entry and the push badges and highlights current while it is attached. getDrawerWidth
 * caps the drawer at the screen width minus the action bar height.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.menu.adapter.DrawerEntryHolder;
import de.talnolor.app.menu.adapter.TalnolorDrawerAdapter;
import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.DrawerConfigParser;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.ui.adapter.base.HeaderAdapterWrapper;
import de.talnolor.utils.ViewHelper;

import java.util.Collections;
import java.util.List;

public class TalnolorDrawerProvider extends TalnolorMenuProvider implements TalnolorDrawerAdapter.OnEntryClickListener {

    protected static Parcelable.Creator<TalnolorDrawerProvider> CREATOR = new TalnolorDrawerProviderCreator();

    /**
     * One adapter per provider, reused by every content view this provider inflates.
     */
    private final TalnolorDrawerAdapter drawerAdapter = new TalnolorDrawerAdapter(this);

    private View content;
    private MenuActionDelegate menuDelegate;
    /**
     * This field hides TalnolorMenuProvider.activeTag. Code in this class reads and writes this
     * one, while the base prepareMenu sets the inherited one.
     */
    protected String activeTag;

    protected TalnolorDrawerProvider(Integer tagsRes, Integer titlesRes, Integer iconsRes) {
        super(tagsRes, titlesRes, iconsRes);
    }

    @Override
    public void prepareMenu(Context context) {
        super.prepareMenu(context);

        // The flag lives in the singleton, so configured entries are merged only once per process,
        // however many providers call this.
        if (!DrawerEntryHolder.getInstance().hasConfigEntries()) {
            DrawerConfigParser parser = new DrawerConfigParser(tagsRes, titlesRes, iconsRes);
            // Raw list: parsed entries plus those already held are sorted by their natural order.
            // Every entry must be comparable with the others, or Collections.sort throws
            // ClassCastException.
            List entries = parser.createSideDrawerEntries(context);
            entries.addAll(DrawerEntryHolder.getInstance().getEntries());
            Collections.sort(entries);
            DrawerEntryHolder.getInstance().setEntries(entries);
            DrawerEntryHolder.getInstance().setHasConfigEntries(true);
        }

        // Uses this class's activeTag, which stays null until updateSelectedItem sets it.
        drawerAdapter.setActiveItemTag(activeTag);
    }

    @Override
    protected View getContentView() {
        return content;
    }

    @Override
    public View getNavigationMenu(Activity a, MenuActionDelegate delegate) {
        this.menuDelegate = delegate;
        // The content is rebuilt for a new activity. Otherwise the cached view is detached from
        // its old parent so the caller can add it again.
        if (content == null || content.getContext() != a) {
            navigationDelegate = new MainNavigationHandler(a);

            prepareMenu(a);

            content = LayoutInflater.from(a).inflate(R.layout.haf_nav_drawer_layout, null);
            RecyclerView drawerList = (RecyclerView) content.findViewById(R.id.drawer_list);
            HeaderAdapterWrapper wrapper = new HeaderAdapterWrapper<>(drawerAdapter);
            // The header is inflated against drawerList for layout params but not attached. The
            // wrapper places it above the adapter's rows.
            wrapper.addHeader(LayoutInflater.from(a).inflate(R.layout.haf_drawer_head, drawerList, false));
            drawerList.setAdapter(wrapper);

            // Both receivers register and unregister themselves as the content attaches to and
            // detaches from a window.
            registerForPushUpdates();
            registerForSelectedItemUpdates();
        } else {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
        }
        return content;
    }

    private void registerForPushUpdates() {
        if (content != null) {
            content.addOnAttachStateChangeListener(new PushUpdateReceiver());
        }
    }

    private void registerForSelectedItemUpdates() {
        if (content != null) {
            content.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver());
        }
    }

    @Override
    protected void updateSelectedItem(String activeTag) {
        this.activeTag = activeTag;
        drawerAdapter.setActiveItemTag(activeTag);
    }

    /**
     * Width is min(screen width − action bar height, default increment × multiplier), with the
     * product truncated to int. For example, with a 1080 px screen, a 168 px action bar, a 168 px
     * increment and a multiplier of 5, this gives min(912, 840) = 840.
     */
    @Override
    public int getDrawerWidth(Context c) {
        Resources res = c.getResources();
        int defWidth = res.getDimensionPixelSize(de.talnolor.common.R.dimen.haf_android_default_increment);
        int screenWidth = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int actionBarHeight = ViewHelper.getActionBarHeight(c);
        TypedValue multiplierValue = new TypedValue();
        res.getValue(de.talnolor.common.R.dimen.haf_android_drawer_defincr_multiplier, multiplierValue, true);
        return Math.min(screenWidth - actionBarHeight, (int) (defWidth * multiplierValue.getFloat()));
    }

    @Override
    public void applyPendingChanges() {
        // The adapter's list is changed in place by the queue, then handed back so the adapter
        // takes the new contents.
        List<NavigationMenuEntry> itemList = drawerAdapter.getEntries();
        navigationMenuUpdater.applyPendingChanges(itemList);
        drawerAdapter.setEntries(itemList);
    }

    final void updatePushMessageStatus(Context context) {
        // The messenger counts as active if there are new subscription events or new RSS push
        // data.
        boolean messengerActive = SubscriptionStore.hasNewEvents(context) || RssChannelStore.hasNewPushData(context);

        boolean hasSubscriptions = SubscriptionStore.hasEvents(context);

        List<NavigationMenuEntry> entries = drawerAdapter.getEntries();
        // The badge and highlight updaters both edit the same list before it is handed back to the
        // adapter once.
        PushEntryUpdater.getBadgeUpdater().updateEntries(hasSubscriptions, messengerActive, entries);
        PushEntryUpdater.getHighlightUpdater().updateEntries(hasSubscriptions, messengerActive, entries);

        drawerAdapter.setEntries(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void onEntryClicked(Context c, ClickableMenuEntry entry) {
        // menuDelegate is set in getNavigationMenu, which must run before any click. The menu is
        // hidden before the action runs.
        menuDelegate.hideMenu();
        // A PendingIntent takes precedence over the tag. Navigation entries still broadcast their
        // tag so that every menu updates its selection.
        if (entry.getOnClickIntent() != null) {
            if (entry instanceof NavigationMenuEntry) {
                onItemSelected(c, ((NavigationMenuEntry)entry).getTag());
            }
            handleClickWithPendingIntent(entry.getOnClickIntent());
        } else if (entry instanceof NavigationMenuEntry) {
            handleClickByTag(c, ((NavigationMenuEntry) entry).getTag());
        }
    }

    private void handleClickWithPendingIntent(PendingIntent intent) {
        // If the intent's owner has canceled it, the click silently does nothing.
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            // ignored
        }
    }

    private void handleClickByTag(Context c, String tag) {
        // Nothing happens for a null tag, the current tag, or a click before getNavigationMenu
        // created the handler.
        if (tag != null && !tag.equals(activeTag) && navigationDelegate != null) {
            navigationDelegate.performNavigation(c, tag);
        }
    }

    class PushUpdateReceiver extends BroadcastReceiver implements View.OnAttachStateChangeListener {
        final TalnolorDrawerProvider outer = TalnolorDrawerProvider.this;
        private PushUpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defers the status update by posting it to the main looper, rather than running it
            // inside onReceive.
            new Handler(Looper.getMainLooper()).post(new UpdatePushStatusTask(this, context));
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Refreshes once on attach, so the badges are current before the first UPDATE_UI
            // broadcast arrives.
            updatePushMessageStatus(v.getContext());

            IntentFilter filter = new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI");
            LocalBroadcastManager.getInstance(v.getContext()).registerReceiver(this, filter);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Unregistering on detach keeps the receiver from holding the provider after its view
            // leaves the window.
            LocalBroadcastManager.getInstance(v.getContext()).unregisterReceiver(this);
        }
    }

}
