/*
 * Connects Android NFC foreground dispatch to an NdefListener. The constructor checks that NFC is
 * usable and that a navigator exists. register then routes ACTION_NDEF_DISCOVERED intents from the
 * app's message sink to an inner handler and enables foreground dispatch on the host activity,
 * deferring that to the next resume when the activity is not yet resumed. The handler unpacks the
 * intent's NDEF messages and passes them to the listener, and unregister reverses these steps.
 */
package de.talnolor.input.nfc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.IntentHandler;
import de.talnolor.input.tag.NdefListener;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppUtils;

/**
 * Bridge between NFC and NdefListener, a class cannot easily react on NDEF-Tags without implementing this class.
 */
public class NfcTagListener {
    private NdefListener listener;
    private NfcAdapter nfcAdapter;
    private Context appContext;
    private IntentHandler intentHandler;
    private AppAccessor talnolorContext;
    /**
     * Non-null only while an observer is attached to the activity lifecycle;
     * unregisterResumeListener resets it.
     */
    private ActivityResumeListener resumeListener;

    /**
     * @param context  the {@link AppAccessor} (must provide a navigator)
     * @param listener the {@link NdefListener} to inform about received {@link android.nfc.NdefMessage NdefMessages}
     * @throws NfcException     in case NFC is not enabled
     * @throws IllegalArgumentException in case no navigator is available.
     */
    public NfcTagListener(final AppAccessor context, final NdefListener listener) {
        this.talnolorContext = context;
        this.appContext = context.getContext();
        this.listener = listener;

        // The NFC check runs before the navigator check, so with NFC off an NfcException is thrown
        // even when no navigator exists.
        if (!isNfcEnabled(talnolorContext.getContext())) {
            throw new NfcException("LocationInputNFC created without enabled NFC-Support!");
        }

        if (context.getNavigator() == null) {
            throw new IllegalArgumentException("TalnolorContext MUST provide TalnolorApp!");
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(appContext);

        intentHandler = new NdefIntentHandler();
    }

    /**
     * Indicate whether NFC is currently available.
     *
     * @return true if NFC is enabled and supported by configuration, otherwise false.
     */
    public static boolean isNfcEnabled(final Context context) {
        // Short-circuits in this order, so the NFC system service is only queried when the
        // permission is held and the NFC_ENABLED option, which defaults to false, is set.
        return AppUtils.hasPermission(context, "android.permission.NFC")
                && AppConfig.getInstance().getBooleanOption("NFC_ENABLED", false)
                && isNfcAdapterEnabled(context);
    }

    private static boolean isNfcAdapterEnabled(final Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        // Devices without NFC hardware give a null adapter, which yields false rather than an
        // exception.
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();

        return (nfcAdapter != null && nfcAdapter.isEnabled());
    }

    /**
     * Start listening for NFC-ndef-Tags.
     */
    public void register() {
        registerTagTypes();
        enableDispatch();
    }

    /**
     * Clean up listener registrations.
     */
    public void unregister() {
        // The resume observer is removed first so a later ON_RESUME cannot enable dispatch again
        // after unregistering.
        unregisterResumeListener();
        unregisterTagTypes();
        disableDispatch();
    }

    private void registerTagTypes() {
        for (String action : getTagActions()) {
            talnolorContext.getMessageSink().handleAction(intentHandler, action);
        }
    }

    private void unregisterTagTypes() {
        for (String action : getTagActions()) {
            talnolorContext.getMessageSink().handleMessage(action);
        }
    }

    private String[] getTagActions() {
        return new String[]{NfcAdapter.ACTION_NDEF_DISCOVERED};
    }

    private void enableDispatch() {
        // Android only accepts enableForegroundDispatch while the activity is resumed; otherwise
        // an observer waits for ON_RESUME and calls this method again, which then takes this
        // branch.
        if (talnolorContext.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            nfcAdapter.enableForegroundDispatch(talnolorContext.getActivity(), createPendingIntent(), createIntentFilters(), getTechLists());
        } else {
            // The observer stays attached after it fires, so each later resume enables dispatch
            // again until unregister removes it.
            registerResumeListener();
        }
    }

    private void registerResumeListener() {
        // Guards against adding a second observer when register runs again before a resume.
        if (resumeListener == null) {
            resumeListener = new ActivityResumeListener();
            talnolorContext.getActivity().getLifecycle().addObserver(resumeListener);
        }
    }

    private void unregisterResumeListener() {
        if (resumeListener != null) {
            talnolorContext.getActivity().getLifecycle().removeObserver(resumeListener);
        }
        resumeListener = null;
    }

    private void disableDispatch() {
        // When the activity is not resumed, no disable call is made.
        if (talnolorContext.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            nfcAdapter.disableForegroundDispatch(talnolorContext.getActivity());
        }
    }

    private PendingIntent createPendingIntent() {
        // SINGLE_TOP makes an instance of the activity already at the top receive the tag intent
        // through onNewIntent instead of a new instance being started.
        Intent intent = new Intent(appContext, TalnolorApp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_MUTABLE lets the NFC system fill the tag extras, such as the NDEF messages, into
        // the intent it sends.
        return PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    private IntentFilter[] createIntentFilters() {
        String[] actionList = getTagActions();

        IntentFilter[] filters = new IntentFilter[actionList.length];
        for (int i = 0; i < actionList.length; i++) {

            IntentFilter filter = new IntentFilter(actionList[i]);

            try {
                // The MIME type is read on each enable, so a change in the listener's active state
                // takes effect at the next enableDispatch.
                filter.addDataType(getMimeType());
            } catch (IntentFilter.MalformedMimeTypeException ex) {
                // A listener label that is not a valid MIME type surfaces here as an unchecked
                // exception out of register or the resume callback.
                throw new RuntimeException("LocationInputNFC.createIntentFilter failed!", ex);
            }
            filters[i] = filter;
        }

        return filters;
    }

    private String getMimeType() {
        return listener.isActive() ? listener.getLabel() : "*/*";
    }

    private String[][] getTechLists() {
        String[] technologies = new String[]{
                NfcA.class.getName(),
                NfcB.class.getName(),
                NfcF.class.getName(),
                NfcV.class.getName()};

        return new String[][]{technologies};
    }

    /**
     * Receives the intents that the message sink routes for the registered tag actions.
     */
    private class NdefIntentHandler implements IntentHandler {
        @Override
        public void handleIntent(final Intent intent) {
            NdefMessage[] messages = extractMessages(intent);
            // Intents with another action or without the messages extra produce null and are
            // ignored without informing the listener.
            if (messages != null) {
                listener.onNdefMessages(messages);
            }
        }

        private NdefMessage[] extractMessages(Intent intent) {
            if (isNdefAction(intent)) {
                Parcelable[] messages = intent.getParcelableArrayExtra(
                        NfcAdapter.EXTRA_NDEF_MESSAGES);
                if (messages != null) {
                    return toNdefMessages(messages);
                }
            }
            return null;
        }

        private boolean isNdefAction(Intent intent) {
            return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction());
        }

        private NdefMessage[] toNdefMessages(Parcelable[] messages) {
            NdefMessage[] ndefMessages = new NdefMessage[messages.length];
            for (int i = 0; i < messages.length; i++) {
                // Each element is cast, so an entry that is not an NdefMessage throws
                // ClassCastException.
                ndefMessages[i] = (NdefMessage) messages[i];
            }
            return ndefMessages;
        }
    }

    /**
     * An exception that indicates the NFC support was not available.
     */
    public static class NfcException extends RuntimeException {

        /**
         * Constructor.
         *
         * @param message the message to include in the generated Exception
         */
        public NfcException(final String message) {
            super(message);
        }
    }

    class ActivityResumeListener implements LifecycleObserver {

		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			// The activity is resumed at this point, so enableDispatch enables foreground dispatch
			// directly.
			NfcTagListener.this.enableDispatch();
		}
    }
}
