/*
 * Drives the QR-code departure entry end to end. The app is started with an empty configuration
 * and navigated to departure_qrcode, and the scanner request it starts is answered with a code.
 * The test then waits until the departure stack shows a board built from that code.
 */
package de.talnolor.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import de.talnolor.qrscanner.QRScanActivity;

/** The departure board QR code entry (the app's QR code scanner): the scanned code opens its board. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeInputTest {

    /**
     * Undoes ShellApp's configuration after each test, whether the test passed or failed.
     */
    @After
    public void restore() {
        ShellApp.restore();
    }

    @Test
    public void scannedCodeOpensItsDepartureBoard() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        new MainNavigationHandler(app).performNavigation(app, "departure_qrcode");
        ShellApp.deliverNext(app);

        // the app asks its scanner for a code
        ShadowActivity.IntentForResult scan = shadowOf(app).getNextStartedActivityForResult();
        // Resolving the intent through the package manager shows which activity it would open,
        // here QRScanActivity.
        ResolveInfo scanner = app.getPackageManager().resolveActivity(scan.intent, 0);
        assertEquals(QRScanActivity.class.getName(), scanner.activityInfo.name);

        // the camera is a device: the scanner's answer as QRScanActivity gives it
        String code = "https://127.0.0.1/board?stop=1001";
        // The code comes back with RESULT_OK under the extra key de.talnolor.extras.QR_CODE, as a
        // successful scan returns it.
        shadowOf(app).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("de.talnolor.extras.QR_CODE", code));
        StandInTimetable.await(() -> "departure".equals(app.getPreviousTag())
                && app.getCurrentScreen(true) instanceof StationTableFragment);
        StationTableFragment board = (StationTableFragment) app.getCurrentScreen(true);
        // The scanned text reaches the board request unchanged as its station board URL.
        assertEquals(code, board.viewModel.getDepartureRequest().getValue().getStationBoardUrl());
    }
}
