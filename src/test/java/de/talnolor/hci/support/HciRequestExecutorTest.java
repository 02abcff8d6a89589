/*
 * Tests HciRequestExecutor against a recording transport. send turns a canned answer into bytes
 * and runs the executor on a one-frame LocMatch request built by locMatch; the Transport keeps the
 * URL, headers and method the executor passed and returns those bytes. setUp puts the server URL
 * into the options map and wraps that same map in Options, whose ConfigSource reads the map on
 * every call. A test that later puts or removes keys therefore changes what the configuration
 * reports to the next executor. The transport field is shared by all sends in a test, so each send
 * overwrites the answer and the recorded request.
 */
package de.talnolor.hci.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.talnolor.app.ConfigOptions;
import de.talnolor.app.NetworkException;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.hci.model.HCIAuth;
import de.talnolor.hci.model.HCIAuthType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServerError;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_LocMatch;
import de.talnolor.hci.model.HCIServiceResult_LocMatch;
import de.talnolor.hci.model.HCIVersion;
import de.talnolor.main.XmlParser;
import de.talnolor.request.HttpTransport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The envelope HciRequestExecutor posts and how it reads answers and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class HciRequestExecutorTest {

    /**
     * Only compared as text: the Transport returns canned bytes and never opens this URL.
     */
    private static final String SERVER = "http://127.0.0.1:9/hci";

    /**
     * Read live by the ConfigSource in Options; URL_HCI_SERVER and HCI_EXTENSION are the keys the
     * tests change.
     */
    private final Map<String, String> options = new HashMap<>();
    private final Transport transport = new Transport();

    @Before
    public void setUp() {
        options.put("URL_HCI_SERVER", SERVER);
        new Options(options);
    }

    /**
     * A null answer stays null, so the executor receives no bytes at all, while the empty string
     * becomes a zero-length array; a new executor is built on each call, and the third execute
     * argument is null.
     */
    private HCIResult send(String answer) throws NetworkException {
        transport.answer = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
        return new HciRequestExecutor(RuntimeEnvironment.getApplication()).execute(transport, locMatch("Market"), null);
    }

    /**
     * The smallest request the tests need: version 1.24, English, AID auth with id test, and one
     * LocMatch frame whose location carries only the given name.
     */
    private static HCIRequest locMatch(String name) {
        HCIRequest request = new HCIRequest();
        request.setVer(HCIVersion.fromValue("1.24"));
        request.setLang("en");
        HCIAuth auth = new HCIAuth();
        auth.setType(HCIAuthType.AID);
        auth.setAid("test");
        request.setAuth(auth);
        HCIServiceRequest_LocMatch match = new HCIServiceRequest_LocMatch();
        HCILocationInput input = new HCILocationInput();
        HCILocation location = new HCILocation();
        location.setName(name);
        input.setLoc(location);
        match.setInput(input);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setMeth(HCIServiceMethod.LOC_MATCH);
        frame.setReq(match);
        // Adds to the list getSvcReqL returns, so the frame becomes svcReqL index 0, which the
        // posting test reads back.
        request.getSvcReqL().add(frame);
        return request;
    }

    @Test
    public void requestIsPostedAsJsonToTheConfiguredServer() throws Exception {
        send("{\"svcResL\":[]}");

        assertEquals(TalnolorDataTypes.HttpMethod.POST, transport.method);
        // The JSON body travels in the query string, after a question mark appended to the
        // configured URL.
        assertTrue(transport.url.startsWith(SERVER + "?"));
        assertTrue(transport.headers.get("Content-Type").startsWith("application/json"));
        // Skipping SERVER plus one character drops the question mark: SERVER is 22 characters, so
        // the JSON starts at index 23, and parsing it directly works only while the query is left
        // unencoded.
        JsonObject sent = JsonParser.parseString(transport.url.substring(SERVER.length() + 1)).getAsJsonObject();
        JsonObject frame = sent.getAsJsonArray("svcReqL").get(0).getAsJsonObject();
        assertEquals("LocMatch", frame.get("meth").getAsString());
        // the frame's request is written with the fields of its own type
        assertEquals("Market", frame.getAsJsonObject("req").getAsJsonObject("input").getAsJsonObject("loc").get("name").getAsString());
        assertEquals("test", sent.getAsJsonObject("auth").get("aid").getAsString());
        // default values and empty lists are left out
        assertFalse(sent.has("formatted"));
        // graphIdx is never set on this request, unlike in the extension test, which sets it to 2.
        assertFalse(sent.has("graphIdx"));
        assertFalse(frame.getAsJsonObject("req").getAsJsonObject("input").has("maxLoc"));
        assertFalse(frame.getAsJsonObject("req").getAsJsonObject("input").has("locFltrL"));
    }

    @Test
    public void answerIsReadIntoTheResultTypeOfItsMethod() throws Exception {
        // The frame's meth value LocMatch decides the type its res object is read into.
        HCIResult result = send("{\"svcResL\":[{\"meth\":\"LocMatch\",\"res\":{\"match\":{\"locL\":[{\"name\":\"Market Square\"}]}}}]}");

        // The answer carries no err fields, yet both the server and the service level read as OK.
        assertEquals(HCIServerError.OK, result.getErr());
        assertEquals(HCIServiceError.OK, result.getSvcResL().get(0).getErr());
        // The cast holds only because res was read as HCIServiceResult_LocMatch, the result type
        // of the LocMatch method.
        HCIServiceResult_LocMatch match = (HCIServiceResult_LocMatch) result.getSvcResL().get(0).getRes();
        assertEquals("Market Square", match.getMatch().getLocL().get(0).getName());
    }

    @Test
    public void serverAndServiceErrorsStayInTheResult() throws Exception {
        HCIResult refused = send("{\"err\":\"AUTH\",\"errTxt\":\"unknown client\",\"svcResL\":[]}");
        HCIResult failed = send("{\"svcResL\":[{\"meth\":\"LocMatch\",\"err\":\"LOCATION\",\"errTxtOut\":\"no such stop\"}]}");

        // Neither the server error AUTH nor the service error LOCATION throws; both come back as
        // values of the result, with the service text in errTxtOut.
        assertEquals(HCIServerError.AUTH, refused.getErr());
        assertEquals(HCIServiceError.LOCATION, failed.getSvcResL().get(0).getErr());
        assertEquals("no such stop", failed.getSvcResL().get(0).getErrTxtOut());
    }

    @Test
    public void unreadableOrMissingAnswersAndAMissingServerAreNetworkErrors() {
        // Non-JSON text, an empty body and a null body must each end in a NetworkException that
        // carries a message.
        for (String answer : new String[]{"<html>maintenance</html>", "", null}) {
            try {
                send(answer);
                // fail throws an AssertionError, which the NetworkException catch below does not
                // swallow.
                fail("no network error for " + answer);
            } catch (NetworkException expected) {
                assertNotNull(expected.getMessage());
            }
        }
        // The map is read live, so after this removal the configuration no longer has the server
        // key for the next execute.
        options.remove("URL_HCI_SERVER");
        try {
            send("{\"svcResL\":[]}");
            fail("no network error without a server");
        } catch (NetworkException expected) {
            assertTrue(expected.getMessage().contains("URL_HCI_SERVER"));
        }
    }

    @Test
    public void extensionFieldsAreWrittenOnlyForTheConfiguredExtension() {
        HCIRequest request = locMatch("Market");
        request.setGraphIdx(2);

        // This one-argument execute returns a String, which the asserts search for the serialized
        // graphIdx field.
        String plain = new HciRequestExecutor(RuntimeEnvironment.getApplication()).execute(request);
        // The three calls differ only in HCI_EXTENSION: unset, VAO.10 and RMV.3. The asserts
        // expect graphIdx with no extension and with RMV.3, but not with VAO.10.
        options.put("HCI_EXTENSION", "VAO.10");
        String other = new HciRequestExecutor(RuntimeEnvironment.getApplication()).execute(request);
        options.put("HCI_EXTENSION", "RMV.3");
        String own = new HciRequestExecutor(RuntimeEnvironment.getApplication()).execute(request);

        assertTrue(plain.contains("\"graphIdx\":2"));
        assertFalse(other.contains("graphIdx"));
        assertTrue(own.contains("\"graphIdx\":2"));
    }

    /** Answers every request with the given bytes and keeps what was asked. */
    private static final class Transport implements HttpTransport {
        /**
         * Returned as-is by request, so null here means the executor gets no bytes.
         */
        byte[] answer;
        String url;
        Hashtable<String, String> headers;
        TalnolorDataTypes.HttpMethod method;

        /**
         * Records the URL, headers and method of the latest call, overwriting earlier ones, and
         * answers with the preset bytes.
         */
        @Override
        public byte[] request(String url, Hashtable<String, String> headers, TalnolorDataTypes.HttpMethod method) {
            this.url = url;
            this.headers = headers;
            this.method = method;
            return answer;
        }

        @Override
        public void cancelAll() {
        }

        @Override
        public void setTimeout(int timeout) {
        }

        @Override
        public void requestAsync(String url, Hashtable<String, String> headers, XmlParser xmlParser) {
        }

        @Override
        public byte[] getBytes(String url) {
            return null;
        }

        @Override
        public byte[] getBytesWithHeaders(String url, Hashtable<String, String> headers) {
            return null;
        }

        @Override
        public byte[] requestWithCallback(String url, Hashtable<String, String> headers, XmlParser xmlParser, TalnolorDataTypes.HttpMethod method) {
            return null;
        }

        @Override
        public void setReadTimeout(int millis) {
        }

        @Override
        public boolean isCancelled() {
            return true;
        }
    }

    /** The config options of a test. */
    private static final class Options extends ConfigOptions {
        /**
         * Every getter looks up the shared map at call time and falls back to the given default
         * only when the key is absent; the numeric getters parse the stored string, so a
         * non-numeric value throws NumberFormatException.
         */
        Options(final Map<String, String> values) {
            super(new ConfigSource() {
                @Override
                public boolean hasKey(String key) {
                    return values.containsKey(key);
                }

                @Override
                public String getString(String key, String defValue) {
                    return values.containsKey(key) ? values.get(key) : defValue;
                }

                @Override
                public int getInt(String key, int defValue) {
                    return values.containsKey(key) ? Integer.parseInt(values.get(key)) : defValue;
                }

                @Override
                public long getLong(String key, long defValue) {
                    return values.containsKey(key) ? Long.parseLong(values.get(key)) : defValue;
                }

                @Override
                public boolean getBoolean(String key, boolean defValue) {
                    return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : defValue;
                }

                @Override
                public double getDouble(String key, double defValue) {
                    return values.containsKey(key) ? Double.parseDouble(values.get(key)) : defValue;
                }

                @Override
                public String[] getStringArray(String key, String defaultVal) {
                    // Splits on commas after the default is applied, so a stored value a,b yields
                    // two entries and a missing key splits the default instead.
                    return getString(key, defaultVal).split(",");
                }
            });
        }

        /**
         * These ConfigOptions getters answer fixed zero, false or an empty RequestOptionMap
         * whatever the map holds.
         */
        @Override
        public int getConnectionProductBits() {
            return 0;
        }

        @Override
        public int getStationTableProductBits() {
            return 0;
        }

        @Override
        public int getTrainSearchProductBits() {
            return 0;
        }

        @Override
        public int getMaxVias() {
            return 0;
        }

        @Override
        public int getMaxAntiVias() {
            return 0;
        }

        @Override
        public boolean isIsoDateFormat() {
            return false;
        }

        @Override
        public RequestOptionMap getRequestOptions() {
            return new RequestOptionMap();
        }
    }
}
