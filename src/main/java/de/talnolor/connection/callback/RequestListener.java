/*
 * Sub-interface of RequestCallback that declares no methods of its own.
 */
package de.talnolor.connection.callback;

public interface RequestListener extends RequestCallback {
}
