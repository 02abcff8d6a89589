/*
 * Empty package-private class with no fields or behavior.
 */
package de.talnolor.data.request.connection.groups;

class ConnectionGroupMarker {

}
