package de.talnolor.hci.support;

import android.content.Context;

import de.talnolor.app.ConfigOptions;
import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.RequestListener;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonParseException;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.request.HttpTransport;

import lombok.SneakyThrows;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Sends an HCI request to the configured server and reads its answer: the request is written as
 * JSON and posted to the URL of the config option (by default "URL_HCI_SERVER"), the answer is
 * parsed into an HCIResult. Network failures and unreadable answers are thrown as
 * NetworkException; server and service errors stay in the result (HCIResult.getErr() and each
 * frame's getErr()) for the caller to convert.
 */
public class HciRequestExecutor {

    public static final String DEFAULT_URL_OPTION = "URL_HCI_SERVER";

    private final Context context;
    private final String urlOption;
    private final Gson gson;

    public HciRequestExecutor(Context context) {
        this(context, null);
    }

    /**
     * @param urlOption config option holding the server URL; null for the default server
     */
    public HciRequestExecutor(Context context, String urlOption) {
        this.context = context;
        // Keeps the option name, not its value; the URL is looked up on every call, so a changed
        // config applies to the next request.
        this.urlOption = urlOption != null ? urlOption : DEFAULT_URL_OPTION;
        this.gson = GsonProvider.createGson();
    }

    /**
     * A plain builder for the HCI side files (no HCI version or defaults handling).
     */
    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder().disableHtmlEscaping();
    }

    /**
     * @return the request as the JSON text that is sent to the server
     */
    public String execute(HCIRequest request) {
        return gson.toJson(request);
    }

    /**
     * As execute, for callers that take a NetworkException as any other failure: it is thrown
     * without being declared, as the transport itself does.
     */
    @SneakyThrows
    public HCIResult executeRequest(HttpTransport transport, HCIRequest request, RequestListener listener) {
        // The compiler sees no NetworkException thrown here, so callers cannot catch it by that
        // type and must catch Exception.
        return execute(transport, request, listener);
    }

    /**
     * Posts the request and returns the parsed answer; the listener, if any, gets the raw answer.
     */
    public HCIResult execute(HttpTransport transport, HCIRequest request, RequestListener listener) throws NetworkException {
        String url = ConfigOptions.getInstance().getStringOrNull(urlOption);
        if (url == null) {
            // Fails before anything is sent when the option holds no URL.
            throw new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_CONN_OPEN,
                    "no server configured in " + urlOption, urlOption);
        }
        Hashtable<String, String> headers = new Hashtable<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        // the transport posts the query part of the URL as the body
        byte[] answer = transport.request(url + "?" + execute(request), headers, TalnolorDataTypes.HttpMethod.POST);
        if (answer == null || answer.length == 0) {
            throw new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_RESPONSE, "empty answer", url);
        }

        HCIResult result;
        try {
            // Malformed UTF-8 bytes become replacement characters instead of an error; only JSON
            // syntax problems throw.
            result = gson.fromJson(new String(answer, StandardCharsets.UTF_8), HCIResult.class);
        } catch (JsonParseException e) {
            throw new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_RESPONSE, e, url);
        }
        // fromJson gives null for blank text, e.g. an answer of only spaces, which passes the
        // length check above.
        if (result == null) {
            throw new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_RESPONSE, "no result", url);
        }
        // Called only after a successful parse, so the listener never sees a rejected answer.
        if (listener != null) {
            listener.onData(answer);
        }
        return result;
    }
}
