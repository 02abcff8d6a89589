/*
 * Inherits both request callbacks and declares no methods of its own.
 */
package de.talnolor.data.callback;

public interface SubscriptionListener extends RequestListener {
}
