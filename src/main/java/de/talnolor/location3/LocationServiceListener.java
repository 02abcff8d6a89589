package de.talnolor.location3;

/**
 * Listeners get onLocationChanged for each new LocationInfo, onError with a LocationError on
 * failure, and onDisconnect when the search ends.
 */
public interface LocationServiceListener {

    /**
     * Signalisiert den Erhalt einer neuen LocationInfo und deren Übergabe.
     *
     * @param location
     */
    void onLocationChanged(final LocationInfo location);

    /**
     * ErrorDialogTask shows a dedicated text only for ERR_NO_PROVIDER.
     */
    enum LocationError {ERR_NOT_AVAILABLE, ERR_NO_PROVIDER, ERR_NO_SERVICE, PERMISSION_DENIED, SERVICE_DISCONNECTED}

    /**
     * Stray empty declaration, harmless inside an interface.
     */
    ;


    /**
     * Signalisiert einen Fehler in der LocationInfo
     */
    void onError(final LocationError e);

    /**
     * Signalisiert eine Beendigung der LocationInfo-Suche.
     */

    void onDisconnect();
}
