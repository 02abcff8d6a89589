package de.talnolor.maps.flyout;

import android.content.Context;
import android.view.View;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.tracking.Tracking;

/**
 * Superklasse für alle Flyout-Texinhalte
 *
 */
public abstract class MapFlyoutContent {
    protected Context context;
    protected RequestCallback connection;
    protected int connectionIndex;
    protected int sectionIndex;
    private FlyoutController mapManager;

    public MapFlyoutContent(Context context) {
        this.context = context;
    }

    /**
     * Lower-cased enum name of the flyout type, e.g. LIST gives "list"; subclasses may override
     * it.
     */
    public String getFlyoutName() {
        return getFlyoutType().name().toLowerCase();
    }

    /**
     * @return whether there is content to be displayed.
     */
    public boolean hasContent() {
        return getContentView() != null;
    }

    /**
     * Ansichtobjekt,
     * das als Kopfzeile des Flyouts dargestellt wird.
     *
     * @return Kopfzeilen-View
     */
    abstract public View getHeaderView();

    /**
     * Ansichtobjekt,
     * das als Hauptinhalt des Flyouts dargestellt wird.
     *
     * @return Inhalts-View
     */
    abstract public View getContentView();

    /**
     * @return Fragment context
     */
    abstract public androidx.fragment.app.Fragment getFragment();

    /**
     * Ansichtobjekt,
     * das als Bodenzeile des Flyouts dargestellt wird.
     *
     * @return Bodenzeilen-View
     */
    abstract public View getFooterView();

    /**
     * Empty by default, so callers must handle a zero-length array.
     */
    public
    int[] getPadding() {
        return new int[0];
    }

    public final void setMapManager(FlyoutController mapManager) {
        this.mapManager = mapManager;
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public void trackExpanded() {
        Tracking.trackEvent("mapflyout-expanded");
    }

    public void trackCollapsed() {
        Tracking.trackEvent("mapflyout-collapsed");
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    /**
     * Stores the callback and both indices; subclasses that pass them on must call this super
     * method first so the fields are set.
     */
    public void setConnection(RequestCallback connection, int connectionIndex, int sectionIndex) {
        this.connection = connection;
        this.connectionIndex = connectionIndex;
        this.sectionIndex = sectionIndex;
    }

    public abstract TalnolorDataTypes.FlyoutType getFlyoutType();
}
