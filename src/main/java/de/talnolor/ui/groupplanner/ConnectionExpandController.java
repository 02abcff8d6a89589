/*
 * Supplies an ExpandView with a fixed header and the list of expanded rows for a connection
 * result, and owns the loading row and the scroll buttons around them. The presenter calls
 * createScrollButtons once, then setItems with fresh rows after each request, and the ExpandView
 * pulls createExpandedViews; setItems always prepends the loading row. Button and loading
 * visibility changes are wrapped in Runnables and passed to AppUtils.runOnUiThread, so request
 * callbacks can call them.
 */
package de.talnolor.ui.groupplanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates views for expand view and provides view updates.
 */
public class ConnectionExpandController implements ExpandView.ExpandContentProvider {

    /**
     * Inflated once in the constructor without a parent and reused as the first row of every item
     * list.
     */
    View loadingView;
    /**
     * Set by bindFirstButton and bindLastButton and read by the visibility updaters, so they stay
     * null until createScrollButtons has run.
     */
    Button firstButton;
    Button lastButton;

    private Context context;
    private View aboveView;
    private View belowView;
    private List<View> viewList;
    private ConnectionExpandableView connectionView;

    @Override
    public ViewGroup createHeader(ViewGroup parent) {
        return inflateConnectionView(parent);
    }

    public ConnectionExpandController(Context context) {
        this.context = context;
        loadingView = LayoutInflater.from(context).inflate(R.layout.haf_view_expandable_loading_connection, null);
    }

    public void setLoadingVisible(boolean visible) {
        AppUtils.runOnUiThread(new LoadingVisibilityUpdater(this, visible));
    }

    /**
     * Keeps the caller's list itself and inserts the loading row into it, so the list must be
     * mutable; e.g. [a, b] becomes [loading, a, b].
     */
    void setItems(List<View> items) {
        viewList = items;
        addLoadingView();
    }


    private void addLoadingView() {
        viewList.add(0, loadingView);
    }

    void createScrollButtons(ConnectionExpandController.ScrollButtonListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The option defaults to true: then all four buttons live in one layout below the list;
        // otherwise earlier and first go above, later and last below.
        if (AppConfig.getInstance().getBooleanOption("OVERVIEW_SCROLLBUTTONS_ONLY_BELOW_LIST", true)) {
            belowView = layoutInflater.inflate(R.layout.haf_view_connection_scroll_buttons, null);

            bindLaterButton(belowView, listener);
            bindLastButton(belowView, listener);
            bindEarlierButton(belowView, listener);
            bindFirstButton(belowView, listener);
        } else {
            belowView = layoutInflater.inflate(R.layout.haf_view_connection_scroll_buttons_below, null);
            aboveView = layoutInflater.inflate(R.layout.haf_view_connection_scroll_buttons_above, null);

            bindLaterButton(belowView, listener);
            bindLastButton(belowView, listener);

            bindEarlierButton(aboveView, listener);
            bindFirstButton(aboveView, listener);
        }
    }

    private void bindLaterButton(View container, ConnectionExpandController.ScrollButtonListener controller) {
        Button button = container.findViewById(de.talnolor.common.R.id.button_later);
        button.setOnClickListener(new LaterClickListener(this, controller));
    }

    private void bindEarlierButton(View container, ConnectionExpandController.ScrollButtonListener controller) {
        Button button = container.findViewById(de.talnolor.common.R.id.button_earlier);
        button.setOnClickListener(new EarlierClickListener(this, controller));
    }

    private void bindFirstButton(View container, ConnectionExpandController.ScrollButtonListener controller) {
        firstButton = container.findViewById(de.talnolor.common.R.id.button_first);
        firstButton.setOnClickListener(new FirstClickListener(this, controller));
    }

    void setFirstVisible(boolean visible) {
        AppUtils.runOnUiThread(new FirstButtonVisibilityUpdater(this, visible));
    }

    void setLastVisible(boolean visible) {
        AppUtils.runOnUiThread(new LastButtonVisibilityUpdater(this, visible));
    }

    private void bindLastButton(View container, ConnectionExpandController.ScrollButtonListener controller) {
        lastButton = container.findViewById(de.talnolor.common.R.id.button_last);
        lastButton.setOnClickListener(new LastClickListener(this, controller));
    }

    void setScrollButtonsVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(aboveView, visible);
        ViewHelper.setVisibleOrGone(belowView, visible);
    }

    public ExpandableView inflateConnectionView(ViewGroup parent) {
        // Inflated only on the first call and then reused for any parent; attachToRoot is false,
        // so the parent only supplies layout parameters.
        if (connectionView == null) {
            connectionView = (ConnectionExpandableView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.haf_view_expandable_item_connection, parent, false);
        }

        return connectionView;
    }

    public final ConnectionExpandableView getConnectionView() {
        return connectionView;
    }

    @Override
    public List<View> createCollapsedViews(ViewGroup parent) {
        // The collapsed state contributes no rows besides the header.
        return Collections.emptyList();
    }

    @Override
    public List<View> createExpandedViews(ViewGroup parent) {
        // Without prior items an empty list is used, which still gets the loading row.
        if (viewList == null) {
            this.setItems(new ArrayList<>());
        }

        // Above-buttons go before the loading row: [loading, a, b] becomes [above, loading, a, b,
        // below]. These inserts change the list passed to setItems in place.
        if (aboveView != null) viewList.add(0, aboveView);
        if (belowView != null) viewList.add(belowView);

        return viewList;
    }

    public interface ScrollButtonListener {
        void loadEarlier();

        void loadLater();

        void loadFirst();

        void loadLast();
    }
}
