/*
 * Callbacks for a result page that was loaded fresh or updated, added to the general request
 * callbacks.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.Route;
import de.talnolor.data.request.RequestListener;

public interface PageListener extends RequestListener {

	void onPageLoaded(Route route);

	void onPageUpdated(Route route);

}
