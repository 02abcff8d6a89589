/*
 * Shows a ticket as a cycle of pages parsed from XML. The constructor feeds the XML to XmlParser,
 * which calls handleUrl for each element; that collects page contents into views and titles into
 * labels. onRootElementEnd then builds one next-page menu action per label. Taps, clicks, the
 * button and the menu actions all advance through handlePageKey, which moves currentIndex with
 * wraparound and queues a PageLoader to rebuild the container. The first page loads on the first
 * resume, and the screen is held in portrait while resumed.
 */
package de.talnolor.ticketing.dialog2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.utils.StringTools;

import java.util.Hashtable;
import java.util.Vector;

public final class TicketPageView extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, UrlHandler {

    /**
     * Pages in display order: a String is HTML for a text page, and a two-slot String[] holds
     * image data and option.
     */
    Vector<Object> views;
    /**
     * The view showing the current page. PageLoader and ErrorPageLoader replace it, and it is cast
     * to WebView, ImageView or View depending on the page type.
     */
    Object contentView;
    /**
     * One label per page, index-aligned with views, because both element kinds add exactly one
     * entry to each.
     */
    Vector<String> labels;
    /**
     * One action per label, built in onRootElementEnd; PageLoader adds only the one for the
     * following page.
     */
    MenuAction[] nextPageActions;
    /**
     * Collects one do-nothing action for each extraview element, added to the menu as soon as the
     * element is parsed.
     */
    private Vector<MenuAction> menuItems = new Vector<>();
    LinearLayout container = null;
    /**
     * Stays -1 until the first resume, and is a valid index into views after that.
     */
    int currentIndex;

    public TicketPageView(AppAccessor parent, String xml, TicketListScreen parentScreen) {
        super(parent);
        this.views = new Vector<>();
        this.labels = new Vector<>();
        XmlParser parser = new XmlParser(this);
        try {
            parser.parseString(xml);
        } catch (RuntimeException ex) {
            throw ex;
        }
        // XML without any textview or extraview element is rejected, so a constructed fragment
        // always has at least one page.
        if (this.views.size() == 0) {
            // keine Inhalte erhalten
            throw new RuntimeException("Vector mit views ist leer");
        }
        // -1 defers loading the first page to onScreenResumed.
        this.currentIndex = -1;

        container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setBackTarget(parentScreen);
    }

    @Override
    public boolean handleUrl(String tag, Hashtable attrs, boolean closing, String text) {
        // Each textview adds its text as an HTML page, labelled "<->" when it has no label
        // attribute.
        if (tag.equals("textview")) {
            this.views.addElement(text);
            String label = (String) attrs.get("label");
            if (label == null) {
                label = "<->";
            }
            this.labels.addElement(label);
        }
        if (tag.equals("extraview")) {
            String type = (String) attrs.get("type");
            // An extraview needs both a type and a label attribute and throws without either; type
            // is checked but not stored, and a missing option stays null.
            if (type == null) {
                throw new RuntimeException();
            }
            String[] container = new String[2];
            container[0] = text;
            container[1] = (String) attrs.get("option");

            // Button erzeugen
            String label = (String) attrs.get("label");
            if (label == null) {
                throw new RuntimeException();
            }
            this.labels.addElement(label);
            // The action does nothing when chosen, and its priority of 10 differs from the 0 given
            // to next-page actions.
            MenuAction action = new SimpleMenuAction(() -> doNothing());
            action.setShowAsActionIfRoom(false);
            action.setTitle(label);
            action.setPriority(10);
            menuItems.addElement(action);
            addMenuEntry(action);

            this.views.addElement(container);
        }
        return false;
    }

    private static void doNothing() {
    }

    @Override
    public void onRootElementEnd() {
        // Buttons zusammenstellen
        this.nextPageActions = new MenuAction[this.labels.size()];
        for (int i = 0; i < this.nextPageActions.length; i++) {
            // Every action advances the same way and differs only in title, which lets PageLoader
            // pick the one naming the next page.
            this.nextPageActions[i] = new SimpleMenuAction(() -> showNextPage());
            this.nextPageActions[i].setShowAsActionIfRoom(false);
            this.nextPageActions[i].setTitle(this.labels.elementAt(i));
            this.nextPageActions[i].setPriority(0);
        }
    }

    private void showNextPage() {
        handlePageKey(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    public void reloadPage() {
        // rebuild the page for the current index
        this.runDeferred(new PageLoader(this));
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Portrait is forced and navigation unlocked on every resume; clearResumed reverses both.
        if (this.talnolorContext.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.talnolorContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.talnolorContext.getNavigator().setLockedNav(false);
        // Only the first resume loads a page; later resumes don't reload.
        if (currentIndex == -1) {
            currentIndex = 0;
            reloadPage();
        }
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        this.talnolorContext.getNavigator().setLockedNav(true);
        this.talnolorContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public View getContentView() {
        return container;
    }

    protected void handlePageKey(int eventKeyCode) {
        // Only the center and enter keys page, and other key codes are ignored. From the last page
        // it wraps to 0, so with 3 pages index 2 becomes 0.
        if (eventKeyCode == KeyEvent.KEYCODE_DPAD_CENTER || eventKeyCode == KeyEvent.KEYCODE_ENTER) {
            if (currentIndex == views.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            reloadPage();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on release stops the view's own touch handling, so its click listener
        // doesn't advance a second time for the same tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handlePageKey(KeyEvent.KEYCODE_DPAD_CENTER);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are consumed without any action.
        return true;
    }

    @Override
    public void onClick(View v) {
        handlePageKey(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Puts each string of texte into its own paragraph as raw HTML, styled in the given color at
     * the haf_t4 size.
     */
    static android.webkit.WebView createHtmlView(Context context, String title, String[] texte, int farbe) {

        android.webkit.WebView view = new android.webkit.WebView(context);
        view.setHorizontalScrollBarEnabled(false);
        view.setBackgroundColor(Color.TRANSPARENT);
        String content;
        String text;

        // getDimension yields pixels, and dividing by density gives CSS px; 24 px at density 2
        // becomes 12.0.
        float fontsize = context.getResources().getDimension(de.talnolor.style.R.dimen.haf_t4)
                / context.getResources().getDisplayMetrics().density;

        content = "<html><head><title>" + title
                + "</title><style type=\"text/css\">"
                + "html * {"
                + "font-size:" + fontsize + "px;"
                + "color:" + StringTools.toHexColor(farbe) + ";"
                + "}"
                + "body {"
                + "margin:2px;"
                + "}"
                + "p{"
                + "margin-bottom:2px;"
                + "margin-top:0px;"
                + "}"
                + "</style></head><body>";

        if (texte.length == 1) {
            content = content + "<p>" + texte[0] + "</p>";
        } else {
            for (int i = 0; texte != null && i < texte.length; i++) {
                text = texte[i];
                content = content + "<p>" + text + "</p>";
            }
        }
        content = content + "</body></html>";

        // Link handling is delegated to a LinkWebViewClient built from the context.
        view.setWebViewClient(new LinkWebViewClient(context, context));
        view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        return view;
    }

    /**
     * Builds a text page view with JavaScript enabled, a touch listener attached and focus
     * requested.
     */
    static android.webkit.WebView createWebView(Context context, String html) {
        android.webkit.WebView view = new android.webkit.WebView(context);
        view.requestFocus(WebView.FOCUS_DOWN);
        view.setHorizontalScrollBarEnabled(false);
        view.setOnTouchListener(new WebViewTouchListener());
        view.setBackgroundColor(Color.TRANSPARENT);
        view.getSettings().setJavaScriptEnabled(true);
        // Relative references in the page resolve against the value configured under
        // TICKET_TIME_SERVER_HOST.
        view.loadDataWithBaseURL(MainConfig.getInstance().getStringOrNull("TICKET_TIME_SERVER_HOST"), html, "text/html", "UTF-8", null);
        return view;
    }

}
