/*
 * Checks that WearManager, run under Robolectric without Google Play services, hands each failed
 * request to the callback's onError without calling onResult. Data item calls fail asynchronously,
 * so the test pumps the main looper until an error arrives; channel streams with a null channel
 * fail with code 3.
 */
package de.talnolor.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WearManagerTest {

	/**
	 * Records every error code in arrival order and the last result, so a test can check both how
	 * many errors came and that no result did.
	 */
	private static class Recorder<T> implements WearManager.ResultCallback<T> {
		final List<Integer> errors = new ArrayList<>();
		T result;

		@Override
		public void onError(int errorCode) {
			errors.add(errorCode);
		}

		@Override
		public void onResult(T result) {
			this.result = result;
		}
	}

	/**
	 * Runs queued main-looper tasks up to 300 times, 10 ms apart (about 3 s), stopping once an
	 * error is recorded; on timeout it returns quietly and the size assertions fail instead.
	 */
	private static void waitFor(List<Integer> errors) throws InterruptedException {
		for (int i = 0; i < 300 && errors.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void dashboardConnectionWithoutPlayServicesReportsErrorInsteadOfResult() throws Exception {
		WearManager manager = new WearManager(RuntimeEnvironment.getApplication());

		PutDataMapRequest request = PutDataMapRequest.create("/talnolor/dashboard/connection_phone");
		DataMap map = request.getDataMap();
		map.putByteArray("dashboard_connection", new byte[] {1, 2, 3});
		map.putLong("system", 42L);
		Recorder<DataItem> put = new Recorder<>();
		manager.putDataItem(request.setUrgent(), put);
		waitFor(put.errors);
		assertEquals(1, put.errors.size());
		assertEquals(1, (int) put.errors.get(0));
		assertNull(put.result);

		Recorder<DataItem> find = new Recorder<>();
		manager.findDataItem("/talnolor/dashboard/connection_phone", find);
		waitFor(find.errors);
		assertEquals(1, find.errors.size());
		assertNull(find.result);
	}

	@Test
	public void channelStreamsWithoutChannelReportCodeThree() {
		WearManager manager = new WearManager(RuntimeEnvironment.getApplication());
		Recorder<java.io.InputStream> in = new Recorder<>();
		Recorder<java.io.OutputStream> out = new Recorder<>();
		manager.openInputStream(null, in);
		manager.openOutputStream(null, out);
		// There is no waitFor here: the test expects both errors to be reported before the open
		// calls return.
		assertEquals(List.of(3), in.errors);
		assertEquals(List.of(3), out.errors);
	}
}
