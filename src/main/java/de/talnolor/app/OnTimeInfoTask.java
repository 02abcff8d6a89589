/*
 * Opens the on-time info page. It builds a web widget screen from the localized INFO_URL option,
 * applies url as its line filter, and replaces the current screen with it under the "ontime" tag.
 */
package de.talnolor.app;

import de.talnolor.common.R;
import de.talnolor.main.PushWidgetFragment;
import de.talnolor.request.UrlBuilder;

class OnTimeInfoTask implements Runnable {
    final TalnolorBaseApp app;
    final String url;

    OnTimeInfoTask(TalnolorBaseApp app, String url) {
        this.app = app;
        this.url = url;
    }

    @Override
    public void run() {

        PushWidgetFragment fragment = new PushWidgetFragment(null, UrlBuilder.localizeUrl(app.getContext(),
                AppConfig.getInstance().getStringOption("INFO_URL", "")),
                app.getString(R.string.haf_livemap_ontime));
        fragment.setLineFilter(url);
        app.replaceWithTag(fragment, null, "ontime", 12);
    }
}
