/*
 * Declares the HTTP access used by request code. Synchronous calls return response bytes or throw
 * NetworkException, while the asynchronous and callback variants hand responses to an XmlParser.
 * It also covers timeouts and cancellation.
 */
package de.talnolor.request;

import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.main.XmlParser;

import java.util.Hashtable;

public interface HttpTransport {
    void cancelAll();

    void setTimeout(int timeout);

    void requestAsync(String url, Hashtable<String, String> headers, XmlParser xmlParser);

    byte[] getBytes(String url) throws NetworkException;

    byte[] getBytesWithHeaders(String url, Hashtable<String, String> headers) throws NetworkException;

    byte[] request(String url, Hashtable<String, String> headers, TalnolorDataTypes.HttpMethod method) throws NetworkException;

    byte[] requestWithCallback(String url, Hashtable<String, String> headers, XmlParser xmlParser, TalnolorDataTypes.HttpMethod method) throws NetworkException;

    void setReadTimeout(int millis);

    boolean isCancelled();
}
