/*
 * Shows favourite connections as pages in a pager, with an error text that replaces the pager when
 * loading fails. initWithContext creates the adapter from the activity's fragment manager, and
 * each location search result starts a lookup on a new background thread. The outcome of that
 * lookup comes back through setErrorState. The content height is set once from the view's width,
 * when the view first gets a non-zero width.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.home.adapter.HomeModulePagerAdapter;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.AppUtils;

public class HomeModuleFavoriteConnectionsView extends HomeModulePagerView implements SearchResultCallback {

    HomeModulePagerAdapter connectionsAdapter;

    private FrameLayout contentLayout;
    private TextView errorText;

    AppAccessor appContext;

    public HomeModuleFavoriteConnectionsView(Context context) {
        super(context);

        setup();
    }

    public HomeModuleFavoriteConnectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    public HomeModuleFavoriteConnectionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (contentLayout != null) {
            // Runs only when the width changes from 0 to a real value, which is normally the first
            // layout pass. Later resizes keep the height computed then.
            if (w != 0 && oldw == 0) {
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                params.height = HomeModulePagerAdapter.createModule(getContext(), w);
                contentLayout.setLayoutParams(params);
            }
        }
    }

    private void setup() {
        setupPager(
                R.layout.haf_view_home_module_favorite_connections,
                de.talnolor.common.R.id.home_module_favorite_connections_pager,
                de.talnolor.common.R.id.home_module_favorite_connections_page_indicator
        );

        contentLayout = findViewById(de.talnolor.common.R.id.home_module_favorite_connections_content);
        errorText = findViewById(de.talnolor.common.R.id.home_module_error_text);
    }

    /**
     * This must run before setErrorState, because setErrorState reads connectionsAdapter when the
     * layout is right-to-left.
     */
    public void initWithContext(AppAccessor appContext) {
        this.appContext = appContext;

        connectionsAdapter = new HomeModulePagerAdapter(
                appContext,
                appContext.getActivity().getSupportFragmentManager(),
                new FavoriteConnectionsListener(this)
        );
        setPagerAdapter(connectionsAdapter);
    }

    /**
     * On success the error text is hidden and the pager is shown; on failure the pager is hidden
     * and the hint is shown. In both cases the page position is reset.
     */
    final void setErrorState(boolean success, String errorHint) {
        if (success) {
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            setPagerVisible(true);
        } else {
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(errorHint);
            }
            setPagerVisible(false);
        }
        resetPage(false);

        // In right-to-left layouts the first logical page is the last pager item. For example,
        // with 3 pages the pager moves to item 2.
        if (AppUtils.isRtl(getContext())) {
            viewPager.setCurrentItem(connectionsAdapter.getCount() - 1);
        }
    }

    @Override
    public void onSearchResult(final LocationInfo location, final SearchResult searchResult, boolean success) {
        // Every result starts its own lookup thread, whatever the success flag says.
        new Thread(new FavoriteConnectionsLookupRunnable(this, searchResult, location)).start();
    }

}
