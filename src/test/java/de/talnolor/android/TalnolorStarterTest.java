package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;

@RunWith(RobolectricTestRunner.class)
public class TalnolorStarterTest {

    @Test
    public void launcherOpensTheMainStack() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        TalnolorStarter starter = Robolectric.buildActivity(TalnolorStarter.class, launch).setup().get();

        // the application has loaded the config before any activity runs
        assertNotNull(AppConfig.getInstance());
        Intent next = shadowOf(starter).getNextStartedActivity();
        assertEquals(TalnolorApp.class.getName(), next.getComponent().getClassName());
        assertTrue(starter.isFinishing());

        TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, next).setup().get();
        // the startup tasks run on their own threads and hand back to the main thread
        for (int i = 0; i < 200 && app.getCurrentScreen(true) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String main = AppConfig.getInstance3().getStringOrNull("MAIN_STACK");
        assertEquals(main != null ? main : "connection", app.getPreviousTag());
        assertNotNull(app.getCurrentScreen(true));
    }
}
