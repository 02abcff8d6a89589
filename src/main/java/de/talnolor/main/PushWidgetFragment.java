/*
 * Fragment that drives push subscriptions through a PushSyncBase manager created on first attach.
 * It feeds each outcome back to its content by running script calls or reloading with a query.
 * Subscribe and unsubscribe requests arrive as intent URLs under the app's scheme. Loading happens
 * once on the first subscribeOnce and again on each refreshSubscription, using the current line
 * filter. Callbacks go through a static class holding only a weak reference, so a pending
 * asynchronous result neither keeps the fragment alive nor reaches it once it is collected.
 */
package de.talnolor.main;

import android.content.Context;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.LegendFragment;
import de.talnolor.common.R;
import de.talnolor.data.Lookup;
import de.talnolor.notification.push.PushSyncBase;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class PushWidgetFragment extends LegendFragment {
    private PushSyncBase subscriptionManager;
    /**
     * Lets subscribeOnce start a load only the first time it is called.
     */
    private boolean firstLoad = true;
    private String lineFilter = null;
    private PushSyncBase.PushSyncCallback pushCallback = new PushCallback(this);
    public PushWidgetFragment(BaseFragment parent, String viewId, String tag) {
        super(parent, viewId, tag, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created once per instance, so re-attaching reuses the same manager and callback.
        if (subscriptionManager == null) {
            subscriptionManager = PushSyncBase.create(context, pushCallback);
        }
    }

    public void setLineFilter(String lineFilter) {
        this.lineFilter = lineFilter;
    }

    @Override
    protected void startLoading() {
        getViewNavigator().replaceAt(listeners, null, 9);
    }

    @Override
    protected void refreshSubscription() {
        // Requires onAttach to have run, since the manager is created there.
        subscriptionManager.loadAsync(lineFilter);
    }

    @Override
    public void subscribeOnce() {
        if (!firstLoad) {
            return;
        }
        firstLoad = false;
        subscriptionManager.loadAsync(lineFilter);
    }

    @Override
    protected boolean handleIntentUrl(String intentUrl) {
        String baseUrl = getContext().getString(R.string.haf_interapp_intent_filter_scheme);
        if (intentUrl.startsWith(baseUrl + "://subscribe?id=")) {
            // The whole remainder is decoded before splitting, and the part after the first '$'
            // becomes the line filter. Example: 'id=abc$L1' registers 'abc' with filter 'L1';
            // without a '$', the filter is null.
            String subscriptionId = UrlBuilder.decodeValue(intentUrl.substring((baseUrl + "://subscribe?id=").length()));

            String lineFilter = null;
            int lineFilterSeparator = subscriptionId.indexOf('$');
            if (lineFilterSeparator > -1) {
                lineFilter = subscriptionId.substring(lineFilterSeparator + 1);
                subscriptionId = subscriptionId.substring(0, lineFilterSeparator);
            }

            subscriptionManager.registerAsync(subscriptionId, lineFilter);
            return true;
        }
        if (intentUrl.startsWith(baseUrl + "://unsubscribe?id=")) {
            // Here the raw remainder is split first, and only the id part is decoded; anything
            // after '$' is discarded.
            String subscriptionId = intentUrl.substring((baseUrl + "://unsubscribe?id=").length());

            int lineFilterSeparator = subscriptionId.indexOf('$');
            String filterId = null;
            if (lineFilterSeparator > -1) {
                filterId = subscriptionId.substring(0, lineFilterSeparator);
            } else {
                filterId = subscriptionId;
            }
            filterId = UrlBuilder.decodeValue(filterId);
            subscriptionManager.unregisterAsync(filterId);
            return true;
        }
        return super.handleIntentUrl(intentUrl);
    }

    private static class PushCallback implements PushSyncBase.PushSyncCallback {
        private final WeakReference<PushWidgetFragment> fragment;

        private PushCallback(PushWidgetFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onRegistered(String id) {
            PushWidgetFragment f = fragment.get();
            if (f != null) {
                // The id is URL-encoded before being placed inside the script's string literal.
                f.runScript("RTWidget.setPushActive(\"" + UrlBuilder.encodeValue(id) + "\");");
            }
        }

        @Override
        public void onUnregistered(String id) {
            PushWidgetFragment f = fragment.get();
            if (f != null) {
                f.runScript("RTWidget.setPushInactive(\"" + UrlBuilder.encodeValue(id) + "\");");
            }
        }

        @Override
        public void onLoaded(Lookup lookup, String filteredLineName) {
            PushWidgetFragment f = fragment.get();
            if (f != null) {
                // Each subscription becomes name or name$label, and the parts are joined by '@'
                // once the trailing '@' is cut. The result is encoded into a subscribedLines
                // parameter. Example: names a (label X) and b give 'a$X@b'.
                List<String> subscriptions = lookup.getNames();
                String subscribedLines = "";
                if (subscriptions.size() > 0) {
                    for (String subscription : subscriptions) {
                        subscribedLines += subscription;
                        String elementLabel = lookup.getLabel(subscription);
                        if (elementLabel != null) {
                            subscribedLines += "$" + elementLabel;
                        }
                        subscribedLines += "@";
                    }
                    subscribedLines = "subscribedLines=" + UrlBuilder.encodeValue(subscribedLines.substring(0, subscribedLines.length() - 1)) + "&";
                }
                String showLine = "";
                if (filteredLineName != null) {
                    showLine = showLine + "showLine=" + UrlBuilder.encodeValue(filteredLineName) + "&";
                }
                // Each parameter ends with '&', so the last one is stripped; with no subscriptions
                // and no filtered line, the query is null.
                String query = subscribedLines + showLine;
                if (query.length() != 0) {
                    query = query.substring(0, query.length() - 1);
                } else {
                    query = null;
                }
                f.loadWithQuery(query, true);
            }
        }

        @Override
        public void onError(String s) {
            PushWidgetFragment f = fragment.get();
            if (f != null) {
                // Loading stops before the message is shown; no snackbar appears when none can be
                // made for the view.
                f.stopLoading();
                Snackbar bar = ViewHelper.makeSnackbarFromText(f.getView(), s, Snackbar.LENGTH_LONG);
                if (bar != null) {
                    bar.show();
                }
            }
        }
    }
}
