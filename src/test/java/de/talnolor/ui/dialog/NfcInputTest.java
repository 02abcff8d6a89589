package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import de.talnolor.RunningApp;
import de.talnolor.app.ShellApp;
import de.talnolor.common.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/** NFC tag input (the app's NFC input): the location search's NFC entry waits for a tag through the app. */
@RunWith(RobolectricTestRunner.class)
public class NfcInputTest {

    @After
    public void restore() {
        // Undoes whatever the app changed in ShellApp during the test, so later tests start from
        // the normal state.
        ShellApp.restore();
    }

    @Test
    public void nfcEntryTakesTagsThroughTheAppWhileItsDialogWaits() throws Exception {
        // the device has NFC and it is on
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the NFC hardware flag and the system feature are set, since each is checked in a
        // different place.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        RunningApp running = RunningApp.start();
        TalnolorApp app = running.app;
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        // The adapter exists only after the app has started, so it is switched on here.
        shadowOf(adapter).setEnabled(true);

        Screens.shown(running, ConnectionRequestScreen.class).getView().findViewById(R.id.input_start).performClick();
        RecyclerView list = Screens.shown(running, LocationSearchFragment.class).getView().findViewById(R.id.list_location_results);
        String nfc = app.getString(R.string.haf_locationadapter_nfc);
        Screens.await(() -> Screens.row(list, nfc) != null);
        Screens.row(list, nfc).performClick();
        // The click posts its work; idling the looper lets the read dialog show before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();

        // the read dialog waits while the app takes NDEF tags in the foreground
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(app, shadowOf(adapter).getEnabledActivity());
        // Only the first filter is checked, and it has to be an NDEF filter.
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, shadowOf(adapter).getFilters()[0].getAction(0));

        // a tag as Android hands it in: the dispatch intent, filled in with the tag's messages,
        // goes to the NFC listener
        Intent tag = new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{
                        new NdefMessage(NdefRecord.createUri("https://127.0.0.1/board?stop=1001"))});
        // The same intent is set again at the end, so the second handleIntent sees exactly the
        // same tag.
        app.setIntent(tag);
        // True means the app took the tag while the dialog waits.
        assertTrue(app.handleIntent());

        // cancelling stops the foreground dispatch and the tag handling
        dialog.cancel();
        // Cancel handling is posted; idling lets it stop the foreground dispatch before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, shadowOf(adapter).getDisabledActivity());
        app.setIntent(tag);
        // After cancel the same tag is no longer taken.
        assertFalse(app.handleIntent());
    }
}
