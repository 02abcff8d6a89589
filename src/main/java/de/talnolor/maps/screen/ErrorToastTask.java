/*
 * Shows a long toast with a fixed error string, using the context of the screen held by the given
 * download listener.
 */
package de.talnolor.maps.screen;

import android.widget.Toast;

class ErrorToastTask implements Runnable {

	final NetworkMapScreen.DownloadListener outer;
	
	ErrorToastTask(NetworkMapScreen.DownloadListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		final Toast t = Toast.makeText(outer.screen.getContext(),
				de.talnolor.common.R.string.haf_error_code_P2W_FAILED,
				Toast.LENGTH_LONG);
		t.show();
	}

}
