/*
 * Header that fills the hooks of ConnectionHeaderView from a ConnectionRequest: the start and
 * target labels, whether the delay control shows, and the favourite state. setData stores the
 * request and the data source, works out the favourite state once, then calls scheduleRefresh.
 * getStartStation and getTargetStation dereference connection without a null check, so setData
 * must run before either of them is called.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.connection.ConnectionRequest;

public class ConnectionOverviewHeaderView extends ConnectionHeaderView {

    private boolean showButton=true;
    private AppAccessor dataSource;
    ConnectionRequest connection;
    boolean isDirect=false;

    public ConnectionOverviewHeaderView(Context context) {
        super(context);
    }

    public ConnectionOverviewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionOverviewHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(AppAccessor dataSource, ConnectionRequest connection) {
        this.dataSource = dataSource;
        this.connection = connection;
        // The favourite check runs only here, so isFavorite keeps returning this value until
        // setData is called again.
        this.isDirect = HistoryManager.isFavoriteConnection(connection);
        scheduleRefresh();
    }

    /**
     * Does not schedule a refresh; the new value is read the next time showDelay is called.
     */
    public void setShowButton(boolean v){
        showButton = v;
    }


    @Override
    protected String getStartStation() {
        // Typed start text takes priority; otherwise the start location's label is used, and null
        // is returned if there is no location either.
        if (connection.getStartText() != null) {
            return connection.getStartText();
        } else {
            return connection.getStartLocation() != null ? connection.getStartLocation().getLabel() : null;
        }
    }

    @Override
    protected String getTargetStation() {
        return connection.getTarget() != null ? connection.getTarget().getLabel() : null;
    }

    @Override
    protected boolean showDelay() {
        // The field is copied into a local before the null check and the reads that follow it.
        ConnectionRequest connection = this.connection;
        // Example: if the request has start text set, this returns false even when showButton is
        // true; it returns true only with a request, no start text and showButton set.
        return connection != null && connection.getStartText() == null && showButton;
    }

    @Override
    protected boolean isFavorite() {
        return isDirect;
    }

    @Override
    protected View.OnClickListener getFavoriteClickListener() {
        // A new listener that is given this header is built on every call.
        return new FavoriteClickListener(this);
    }
}
