package de.talnolor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import stubs.StubServer;

/**
 * The README's start command: launches the app's launcher activity through its launch intent, as
 * Android does, with the stand-ins of stubs/ running where the app's config points its servers, and
 * saves the first screen as target/first-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Uses the fixed port StubServer.PORT, so no other server may hold that port while this runs.
	 */
	@Test
	public void start() throws Exception {
		// the stand-ins where the app's config points its servers
		StubServer stubs = StubServer.start(StubServer.PORT);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertNotNull("the manifest has no launcher activity", launch);
			// the app binds its navigation service (background navigation), as Android serves it
			RunningApp.serveNavigationService();
			// The launcher class comes from the manifest, so a change of launcher activity needs
			// no change here.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// The launcher hands over to the activity it starts, and that activity is built with
			// the intent it was given.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(main, next).setup().get();
			}
			// the startup tasks run on their own threads; Robolectric shows no system permission
			// dialog, so the start-up permission request is refused as a user would
			boolean permissionsAnswered = false;
			// Waits a fixed 5 seconds (100 × 50 ms) with no end condition. The screen saved is
			// whatever shows at that point.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
				// The request is answered once, and a later request stays pending.
				if (request != null && !permissionsAnswered) {
					permissionsAnswered = true;
					int[] denied = new int[request.requestedPermissions.length];
					Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
					activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
				}
			}

			View root = activity.getWindow().getDecorView();
			// The decor view is measured and laid out by hand at 1080 × 1920 before it is drawn.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			// The path is relative to the working directory, and target/ must already exist.
			try (OutputStream out = new FileOutputStream(new File("target/first-screen.png"))) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			// Runs even when the start fails, so the port is released.
			stubs.stop();
		}
	}
}
