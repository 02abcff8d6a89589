/*
 * Opens the privacy page from settings: records a tracking event, localizes the URL taken from a
 * string resource, and hands it to an app that handles ACTION_VIEW.
 */
package de.talnolor.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.talnolor.common.R;
import de.talnolor.request.UrlBuilder;
import de.talnolor.tracking.Tracking;

class PrivacyLinkClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    PrivacyLinkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "data-privacy"));

        String url = UrlBuilder.localizeUrl(this.fragment.getContext(), this.fragment.getContext().getString(R.string.haf_privacy_link_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The fragment's context need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.fragment.getContext().startActivity(intent);
    }
}
