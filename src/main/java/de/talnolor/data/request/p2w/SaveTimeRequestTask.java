/*
 * Runnable that stores a P2W link in the RequestHistoryStore singleton as URL info;
 * ToastP2wListener queues it from onTime.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.history.RequestHistoryStore;

class SaveTimeRequestTask implements Runnable {
	final ToastP2wListener listener;
	final P2wLink link;

	SaveTimeRequestTask(ToastP2wListener listener, P2wLink link) {
		this.listener = listener;
		this.link = link;
	}

	@Override
	public void run() {
		RequestHistoryStore.getInstance().saveUrlInfo(link);
	}
}
