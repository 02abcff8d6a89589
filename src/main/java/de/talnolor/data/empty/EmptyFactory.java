package de.talnolor.data.empty;

import de.talnolor.data.FullConnection;

/**
 * Holds one shared empty instance per data class and returns the same
 * object on every call.
 */
public class EmptyFactory {

    private static EmptyConnection connection = new EmptyConnection();
    private static EmptyRoute route = new EmptyRoute();
    private static EmptyRouteDetail routeDetail = new EmptyRouteDetail();
    private static EmptyStop stop = new EmptyStop();
    private static EmptyLocation location = new EmptyLocation();
    private static EmptyList list = new EmptyList();
    /**
     * The base and route instances have no getter here.
     */
    private static EmptyBase base = new EmptyBase();
    private static EmptyRequestConfig requestConfig = new EmptyRequestConfig();
    private static EmptyStopOption stopOption = new EmptyStopOption();
    private static EmptyInfo info = new EmptyInfo();

    /**
     * Returned as the FullConnection interface, unlike the other getters, which return concrete
     * types.
     */
    public static FullConnection getConnection() {
        return connection;
    }

    public static EmptyRouteDetail getRouteDetail() {
        return routeDetail;
    }

    public static EmptyLocation getLocation() {
        return location;
    }

    public static EmptyList getList() {
        return list;
    }

    public static EmptyRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public static EmptyStopOption getStopOption() {
        return stopOption;
    }

    public static EmptyInfo getInfo() {
        return info;
    }
}
