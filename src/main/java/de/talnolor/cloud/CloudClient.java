/*
 * Talks to a cloud backend for login, logout and per-user key/value storage. Each public operation
 * fills a request builder with user data plus device and app details and wraps it in a
 * CloudRequest. It then hands the request to send, which serializes it to JSON, optionally
 * compresses and encodes it, and puts it in a query parameter of the configured host URL. send
 * fetches the response with fixed headers and parses it back into a CloudResult. Configuration is
 * read once in the constructor from ConfigOptions. Public methods are synchronized on the
 * instance, so callers on worker threads run one request at a time, and exceptions inside them
 * become a fallback result.
 */
package de.talnolor.cloud;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import de.talnolor.app.ConfigOptions;
import de.talnolor.cloud.result.StatusResult;
import de.talnolor.cloud.result.ValidResult;
import de.talnolor.cloud.result.ValueResult;
import de.talnolor.cloud.result.SimpleResult;
import de.talnolor.cloud.model.CloudRequest;
import de.talnolor.cloud.model.CloudResult;
import de.talnolor.cloud.model.DataReadRequestData;
import de.talnolor.cloud.model.DataSaveRequestData;
import de.talnolor.cloud.model.LoginRequestData;
import de.talnolor.cloud.model.LogoutRequestData;
import de.talnolor.cloud.model.UserDto;
import de.talnolor.cloud.model.ValidType;
import de.talnolor.cloud.support.GzipCodec;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AesUtils;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

class CloudClient {

    private Context context;
    private final String host;
    /**
     * Raw gzip setting from configuration; only the value 1 turns compression on, and that value
     * is then echoed as the gzip query parameter.
     */
    private final int gzipState;
    private final int interfaceVersion;
    private final String appName;
    private final boolean gzipEnabled;
    /**
     * Prefix mixed into the auth key of data save and read requests.
     */
    private final String hash;
    private final String deviceId;
    private Hashtable<String, String> headers = null;
    private Gson gson;
    /**
     * Platform label sent with each request: the word android, a space, then the device
     * manufacturer.
     */
    private static final String platform = "android " + Build.MANUFACTURER;

    CloudClient(Context context, String androidId) {
        this.context = context;
        ConfigOptions config = ConfigOptions.getInstance();
        host = config.getStringOption("URL_CLOUD_HOST", null);
        gzipState = config.getIntOption("URL_CLOUD_GZIP_STATE", 0);
        interfaceVersion = config.getIntOption("URL_CLOUD_INTERFACE_VERSION", 0);
        appName = config.getStringOption("URL_CLOUD_APPLICATION_NAME", null);
        // Example: a configured state of 2 leaves gzipEnabled false, so requests go out as plain
        // JSON and no gzip parameter is added.
        gzipEnabled = gzipState == 1;
        hash = config.getStringOption("URL_CLOUD_HASH", null);
        deviceId = androidId;
        headers = new Hashtable<>();
        // Declares a form-encoded UTF-8 body type; this header table is sent with every request,
        // while the payload itself travels in the URL query built by send.
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // Only fields marked with the Expose annotation are serialized or read, and characters
        // such as < or = are left unescaped in the JSON.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
    }

    /**
     * Decodes the response bytes as UTF-8 JSON; any failure yields null, which callers treat as a
     * failed call, and the reader is closed on every path.
     */
    private CloudResult parseResult(byte[] content) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new ByteArrayInputStream(content), "UTF-8");
            return gson.fromJson(reader, CloudResult.class);
        }
        catch (Exception e) {
            return null;
        }
        finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * Returns null when the JSON is empty, when encoding, transport or decoding throws, or when
     * parsing fails.
     */
    private CloudResult send(CloudRequest request) {
        String json = gson.toJson(request);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Compression applies only when gzip is enabled and the request reports itself
                // zipable; the compressed bytes then go through AesUtils.encode to become a string
                // for the URL.
                String data = gzipEnabled && request.isZipable() ?
                        AesUtils.encode(GzipCodec.compress(json.getBytes(StandardCharsets.UTF_8))) :
                                json;
                Uri.Builder builder = Uri.parse(host).buildUpon();
                // Uri.Builder percent-encodes the payload, so raw JSON can be placed in the query.
                builder.appendQueryParameter("cloudInterface", data);
                if (gzipEnabled && request.isZipable()) {
                    builder.appendQueryParameter("gzip",
                            String.valueOf(gzipState));
                }
                // The responseRenderer parameter is added only when the option is present; its
                // value falls back to an empty string.
                if (ConfigOptions.getInstance().getBooleanPresence(
                        "URL_CLOUD_RESPONSE_RENDERER")) {
                    String responseRenderer = ConfigOptions.getInstance()
                            .getStringOption("URL_CLOUD_RESPONSE_RENDERER",
                                    "");
                    builder.appendQueryParameter("responseRenderer",
                            responseRenderer);
                }
                byte[] response = HttpTransportFactory.create(context).getBytesWithHeaders(builder.build()
                        .toString(), headers);
                // Mirrors the request-side condition: a response is decompressed only if the
                // request was compressed, otherwise the bytes are parsed as they arrive.
                byte[] content = gzipEnabled && request.isZipable() ?
                        GzipCodec.decompress(response) :
                            response;
                return parseResult(content);
            }
            catch (Exception e) {
            }
        }
        return null;
    }

    synchronized ValidResult login(String user, String password) {
        // A blank user or password fails fast with FALSE and makes no network call.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            return new ValidResult(ValidType.FALSE, null);
        }
        try {
            LoginRequestData.Builder builder = new LoginRequestData.Builder().setUser(user);
            builder = builder.setPasswd(password);
            builder = builder.setMobile(true);
            builder = builder.setClientName(Build.MODEL);
            builder = builder.setSwVersion(AppUtils.getVersionString(true));
            builder = builder.setdId(deviceId);
            builder = builder.setInterVersion(interfaceVersion);
            builder = builder.setSwName(appName);
            builder = builder.setPlatform(platform);
            CloudRequest request = new CloudRequest(builder.create());
            CloudResult result = send(request);
            if (result != null) {
                // If the login response or its user object is null, a call here throws and the
                // catch below turns it into a FALSE result.
                UserDto dto = result.getLoginResp().getUserDto();
                // CloudConfig is updated only when its singleton exists; the login result is
                // returned either way.
                if (CloudConfig.getInstance() != null) {
                    CloudConfig.getInstance().load(dto.getOrganisation(),
                            dto.getOrganisationId(),
                            dto.getRights());
                    CloudConfig.getInstance();
                    result.getLoginResp();
                    CloudConfig.getInstance().setCloudId(dto.getPushUser());
                }
                // A null id throws on intValue, which also ends in the FALSE fallback.
                return new ValidResult(dto.getValidType(), dto.getUserToken(), dto.getId().intValue());
            }
        }
        catch (Exception e) {
            // nothing to do here, return false when we get a null
        }
        return new ValidResult(ValidType.FALSE, null);
    }

    synchronized SimpleResult logout(String userToken, boolean callCloud) {
        // With callCloud false nothing is sent and status 0 is returned at once.
        return callCloud ? logoutWithToken(userToken) : new SimpleResult(0);
    }

    private synchronized SimpleResult logoutWithToken(String userToken) {
        // An empty token, a null result and any exception all yield status 0, the same value a
        // skipped logout returns.
        if (TextUtils.isEmpty(userToken)) {
            return new SimpleResult(0);
        }
        try {
            LogoutRequestData.Builder builder = new LogoutRequestData.Builder().setToken(userToken);
            builder = builder.setMobile(true);
            builder = builder.setClientName(Build.MODEL);
            builder = builder.setSwVersion(AppUtils.getVersionString(true));
            builder = builder.setdId(deviceId);
            builder = builder.setInterVersion(interfaceVersion);
            builder = builder.setSwName(appName);
            builder = builder.setPlatform(platform);
            CloudRequest request = new CloudRequest(builder.create());
            CloudResult result = send(request);
            return result != null ? new SimpleResult(result.getLogoutResp().getStatus()) :
                new SimpleResult(0);
        }
        catch (Exception e) {
        }
        return new SimpleResult(0);
    }

    synchronized StatusResult saveData(String userToken, String key, String value) {
        // Code 100 is the fallback for a missing token, key or value, for a null result and for
        // any exception; an empty value string still gets sent.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(key) || value == null) {
            return new StatusResult(100);
        }
        try {
            String authKey = null;
            if (!TextUtils.isEmpty(key)) {
                // Example: hash h, token t and key k give the hashed input h#t#k, so the auth key
                // changes with both the user token and the key.
                authKey = AesUtils.hash(hash + "#" + userToken + "#" + key);
            }
            DataSaveRequestData.Builder builder = new DataSaveRequestData.Builder()
                .setUserToken(userToken);
            builder = builder.setDataSafeKey(key);
            builder = builder.setDataSafeValue(value);
            builder = builder.setAuthKey(authKey);
            builder = builder.setSwVersion(AppUtils.getVersionString(true));
            builder = builder.setdId(deviceId);
            builder = builder.setInterVersion(interfaceVersion);
            builder = builder.setSwName(appName);
            builder = builder.setPlatform(platform);
            CloudRequest request = new CloudRequest(builder.create());
            CloudResult result = send(request);
            return result != null ? new StatusResult(result.getDataSafeDepositResp().getStatus()) :
                new StatusResult(100);
        }
        catch (Exception e) {
        }
        return new StatusResult(100);
    }

    synchronized ValueResult< String > readData(String userToken, String key) {
        // Uses the same auth key scheme and the same failure code 100 as saveData.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(key)) {
            return new ValueResult<String>(100, null);
        }
        try {
            String authKey = null;
            if (!TextUtils.isEmpty(key)) {
                authKey = AesUtils.hash(hash + "#" + userToken + "#" + key);
            }
            DataReadRequestData.Builder builder = new DataReadRequestData.Builder()
                .setUserToken(userToken);
            builder = builder.setDataSafeKey(key);
            builder = builder.setAuthKey(authKey);
            builder = builder.setSwVersion(AppUtils.getVersionString(true));
            builder = builder.setdId(deviceId);
            builder = builder.setInterVersion(interfaceVersion);
            builder = builder.setSwName(appName);
            builder = builder.setPlatform(platform);
            CloudRequest request = new CloudRequest(builder.create());
            CloudResult result = send(request);
            // With a result, the server status is kept and the value is passed only when
            // non-empty, so an empty value becomes null; a missing lookup response throws and ends
            // in code 100.
            return result != null ?
                    !TextUtils.isEmpty(result.getDataSafeLookUpResp()
                            .getDataSafeValue()) ?
                                    new ValueResult< String >(result
                                            .getDataSafeLookUpResp().getStatus(),
                                            result.getDataSafeLookUpResp()
                                            .getDataSafeValue())
                            :
                                new ValueResult< String >(result
                                        .getDataSafeLookUpResp().getStatus(),
                                        null)
                    : new ValueResult< String >(100, null);
        }
        catch (Exception e) {
        }
        return new ValueResult< String >(100, null);
    }

}
