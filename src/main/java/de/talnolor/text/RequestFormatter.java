/*
 * Declares turning a ConnectionRequest into a String.
 */
package de.talnolor.text;

import de.talnolor.data.request.connection.ConnectionRequest;

public interface RequestFormatter {
	String formatRequest(ConnectionRequest request);
}
