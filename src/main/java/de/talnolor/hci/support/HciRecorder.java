package de.talnolor.hci.support;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.RequestListener;
import de.talnolor.gson.Gson;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.utils.AesUtils;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The HciRecorder writes executed HCI requests together with their results to the private
 * data directory and plays them back later: the recorded result whose file name matches the
 * hash of a request is returned as if the remote request was executed.
 * Filenames are built from a hash of the serviceReqL in the HciRequest.
 */
public class HciRecorder {

    /**
     * Recorder modes
     */
    public enum RecordMode {
        OFF,
        RECORD,
        PLAYBACK
    }

    private final Context context;
    private final Gson gson;

    /**
     * Static, so the mode is shared by all recorders and read from the config only once per
     * process.
     */
    private static RecordMode mode;

    HciRecorder(final Context context, final Gson gson) {
        // The application context is kept so the recorder does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.gson = gson;

        if (mode == null) {
            initMode();
        }
    }

    /**
     * set playback mode to either "RECORD" or "PLAYBACK" if the "HCI_RECORDER_MODE" main config option was
     * set accordingly
     */
    public static void initMode() {
        final MainConfig config = MainConfig.getInstance();
        // Unknown or missing values fall back to OFF through the default branch.
        final String setMode = config.getStringOption("HCI_RECORDER_MODE", RecordMode.OFF.name());

        switch (setMode) {
            case "PLAYBACK":
                mode = RecordMode.PLAYBACK;
                break;
            case "RECORD":
                mode = RecordMode.RECORD;
                break;
            default:
                mode = RecordMode.OFF;
        }
    }

    public static RecordMode getMode() {
        return mode;
    }

    /**
     * If the HciRecorder was set to record mode, then the request and result
     * are passed to this method after execution for storing them
     * to a file named by the hash of the request.
     *
     * @param request the HCIRequest which was sent to the HCI server
     * @param result  the HCIResult which was received from the HCI server
     */
    void record(HCIRequest request, HCIResult result) {
        FileOutputStream fos = null;
        try {
            String fileName;
            // With this option, repeated identical requests get numbered files instead of
            // replacing the earlier recording.
            if (MainConfig.getInstance().getBooleanOption("HCI_RECORDER_DONT_OVERWRITE", false)) {
                fileName = buildUniqueFileName(request);
            } else {
                fileName = buildFileName(request);
            }
            String logMessage = "recording request to file " + fileName;

            RecordedExchange recordedExchange = new RecordedExchange(request, result);
            String json = gson.toJson(recordedExchange);
            // Private mode overwrites an existing file of the same name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(json.getBytes());
        } catch (Exception e1) {
            // skip this request
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * If the HciRecorder was set to playback mode, then the passed request
     * will be used for looking up the corresponding response and return
     * it, to behave as if the request was sent to the HCI server.
     *
     * @param request  the HCIRequest which was sent to the HCI server
     * @param listener the listener that receives the played back data, may be null
     * @return the recorded HCIResult
     */
    HCIResult playback(HCIRequest request, RequestListener listener) {
        String logMessage = "playback request " + gson.toJson(request);

        // determine file name by request
        String expectedResultFile = buildFileName(request);
        InputStream resultStream = openResultStream(expectedResultFile);
        if (resultStream == null) {
            throw new RuntimeException("HciRecorder: no result stored for this request");
        }

        InputStreamReader inputStreamReader = new InputStreamReader(resultStream);
        try {
            RecordedExchange recordedExchange = gson.fromJson(inputStreamReader, RecordedExchange.class);
            HCIResult result = recordedExchange.result;
            // trigger fake update callback
            if (listener != null) {
                // Listeners get the result re-serialized as bytes, imitating data arriving from
                // the network.
                listener.onData(gson.toJson(result).getBytes());
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException("HciRecorder: Error reading result: " + e.getMessage());
        } finally {
            StreamUtils.closeQuietly(resultStream);
            StreamUtils.closeQuietly(inputStreamReader);
        }
    }

    private InputStream openResultStream(String expectedResultFile) {
        InputStream resultStream = null;
        try {
            resultStream = context.openFileInput(expectedResultFile);
            String logMessage = "reading result file from private data: " + expectedResultFile;
        } catch (FileNotFoundException e) {
            // Files not found in private storage are looked up as class loader resources under
            // assets, such as bundled recordings.
            resultStream = getClass().getClassLoader().getResourceAsStream("assets/" + expectedResultFile);
            if (resultStream != null) {
                String logMessage = "reading result file from assets: " + expectedResultFile;
            }
        }
        if (resultStream == null) {
            String logMessage = "result file not found: " + expectedResultFile;
        }
        return resultStream;
    }

    private String buildFileName(HCIRequest request) {
        // Only the service request list is hashed, so equal service requests map to the same file
        // whatever the rest of the request holds.
        String hashValue = AesUtils.hashString(gson.toJson(request.getSvcReqL()));

        if (hashValue != null) {
            return "hci_" + hashValue + ".json";
        } else {
            throw new IllegalStateException("HciRecorder: Error while retrieving file name");
        }
    }

    private String buildUniqueFileName(HCIRequest request) {
        String filename = buildFileName(request);
        // Example: "hci_ab12.json" becomes "hci_ab12_1.json", then "hci_ab12_2.json" while those
        // names exist.
        String name = buildFileName(request).replace(".json", "");
        int postfix = 0;
        while (new File(context.getFilesDir(), filename).exists()) {
            postfix += 1;
            filename = name + "_" + postfix + ".json";
        }
        return filename;
    }

    /**
     * Datastructure to pair a HCIRequest with its corresponding HCIResult
     * for serialization to the file system
     */
    private static class RecordedExchange {
        public HCIRequest request;
        public HCIResult result;

        RecordedExchange(HCIRequest request, HCIResult result) {
            this.request = request;
            this.result = result;
        }
    }

}
