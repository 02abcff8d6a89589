/*
 * Runnable that stores a finished download's result in the RequestHistoryStore singleton;
 * ToastP2wListener queues it on BackgroundRunner.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.history.RequestHistoryStore;

class SaveDownloadTask implements Runnable {
	final ToastP2wListener listener;
	final DownloadResult result;

	SaveDownloadTask(ToastP2wListener listener, DownloadResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public void run() {
		RequestHistoryStore.getInstance().saveRelationInfo(result);
	}
}
