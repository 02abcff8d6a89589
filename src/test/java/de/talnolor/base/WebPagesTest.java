package de.talnolor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import de.talnolor.StandInTimetable;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ShellApp;
import de.talnolor.app.WebViewActivity;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void restore() {
        // Runs after every test so the next one starts from ShellApp's restored state rather than
        // this test's options.
        ShellApp.restore();
    }

    /** The page the stand-in serves at this address. */
    private static String fetch(String url) throws Exception {
        // Opens a real connection to the URL and reads the whole body as UTF-8; try-with-resources
        // closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String standIn() throws Exception {
        // Configures twice: the first time with no overrides, only to read URL_HCI_SERVER. Cutting
        // "/hci" gives the server root, e.g. "X/hci" becomes "X". The second time sets BASE_QUERY
        // to that root plus "/", so page URLs resolve against the same server.
        ShellApp.configure(Collections.emptyMap());
        String base = AppConfig.getInstance().getStringOption("URL_HCI_SERVER", null).replace("/hci", "");
        ShellApp.configure(Collections.singletonMap("BASE_QUERY", base + "/"));
        return base;
    }

    @Test
    public void faqPrivacyAndInfoStacksShowTheirPages() throws Exception {
        String base = standIn();
        TalnolorApp app = ShellApp.start();
        String[][] pages = {{"faq", "Questions and answers"}, {"privacy", "Privacy"}, {"info", "Information"}};
        for (String[] page : pages) {
            new MainNavigationHandler(app).performNavigation(app, page[0]);
            // Navigation completes asynchronously, so each pass delivers the next pending event.
            // It stops once this tag's LegendFragment is current and attached, which shows as a
            // non-null context.
            StandInTimetable.await(() -> {
                ShellApp.deliverNext(app);
                return page[0].equals(app.getPreviousTag()) && app.getCurrentScreen(true) instanceof LegendFragment
                        && app.getCurrentScreen(true).getContext() != null;
            });
            WebView web = (WebView) ((LegendFragment) app.getCurrentScreen(true)).getContentView();
            String shown = shadowOf(web).getLastLoadedUrl();
            // For "faq" the expected URL is base + "/pages/faq.html", which fetch then reads back
            // from the server.
            assertEquals(base + "/pages/" + page[0] + ".html", shown);
            assertTrue(fetch(shown).contains("<h1>" + page[1] + "</h1>"));
        }
    }

    @Test
    public void webViewActivityShowsTheLinkedPage() throws Exception {
        String base = standIn();
        String page = base + "/pages/privacy.html";
        // The page URL is encoded into the url query parameter of the link, as a deep link would
        // carry it, with the title as an extra.
        Intent link = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setData(Uri.parse("talnolor://webview?url=" + Uri.encode(page))).putExtra("title", "Privacy");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        WebView web = activity.findViewById(de.talnolor.common.R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(page).contains("<h1>Privacy</h1>"));
    }

    @Test
    public void webViewActivityLoadsOnlyWebPages() throws Exception {
        standIn();
        Intent link = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setData(Uri.parse("talnolor://webview?url=" + Uri.encode("file:///sdcard/Download/plan.html")));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        WebView web = activity.findViewById(de.talnolor.common.R.id.webview);
        // For a file URL the WebView never loads anything and the activity is already finishing
        // after setup.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }
}
