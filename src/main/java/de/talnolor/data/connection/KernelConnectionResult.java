/*
 * Fills a connection list from the journey list held by the native kernel, wrapping each journey
 * in a KernelConnection and deleting the native object after wrapping. The list is marked
 * complete, with earlier and later results available, even when the kernel returns no list; in
 * that case it stays empty.
 */
package de.talnolor.data.connection;

import de.talnolor.data.impl.ConnectionList;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.jni.HLibConnection;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibJourneyList;

public class KernelConnectionResult extends ConnectionList {

	public KernelConnectionResult(ConnectionRequest request) {
		super(request);
		complete = true;
		hasLater = true;
		hasEarlier = true;

		HLibJourneyList journeyList = HLibTalnolorKernel.readJourneyList();
		if (journeyList == null) {
			return;
		}

		for (int i = 0; i < journeyList.getCount(); i++) {
			HLibConnection connection = journeyList.getJourney(i);
			connections.add(new KernelConnection(connection));
			connection.delete();
		}


	}

	/**
	 * Stores the given value as the list's error.
	 */
	public void setRequest(RequestError request) {
		this.error = request;
	}
}
