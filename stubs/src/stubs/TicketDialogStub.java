/*
 * Stand-in for the ticket dialog server (part of the ticket shop, a billing service) that the
 * ticket dialog of ticketing.dialog talks to:
 * - webservice.dialog.url = /ticketdlg/dialog/: {version}.dat is a dialog archive as DialogLoader
 *   reads it (a properties header, CRLF CRLF, then the gzip-packed screens of data/ticketdlg by
 *   "offset length"), version 2 only;
 * - webservice.endpoint.url = /ticketdlg/soap: the SOAP endpoint. Every answer is an envelope with a
 *   <return> (TicketSyncHandler): .../update names the current dialog (<dlgupdate id="2"/>);
 *   .../buy (<buy product=".." email=".." [order=".."]>) opens an order in the shop stand-in
 *   (ShopStub) or asks about the given one and answers a soap Fault (HTTP 200, as the app reads
 *   only 2xx bodies) while it is unpaid; a buy without an order asks about the order opened before
 *   for the same product and e-mail. A ticket is answered only for an order that a test itself
 *   marked paid (StubServer.shop().markPaid).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

final class TicketDialogStub implements StubServer.Handler {
	private static final String VERSION = "2";
	private static final String[] SCREENS = {"start", "error"};
	private final ShopStub shop;
	/** Product and e-mail to the order opened for them. */
	private final Map<String, String> opened = new ConcurrentHashMap<>();

	TicketDialogStub(ShopStub shop) {
		this.shop = shop;
	}

	@Override
	public StubServer.Response handle(StubServer.Request request) throws IOException {
		if (request.path.equals("/ticketdlg/dialog/" + VERSION + ".dat")) {
			return new StubServer.Response(200, "application/octet-stream", archive());
		}
		String body = new String(request.body, StandardCharsets.UTF_8);
		String update = "<update servertime=\"" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
				+ "\"><dlgupdate id=\"" + VERSION + "\"/>";
		if (request.path.equals("/ticketdlg/soap/update")) {
			return envelope("<return>" + update + "</update></return>");
		}
		if (!request.path.equals("/ticketdlg/soap/buy")) {
			return StubServer.Response.text(404, "text/plain", "not found: " + request.path);
		}
		String buyer = attribute(body, "product") + " " + attribute(body, "email");
		String order = attribute(body, "order") != null ? attribute(body, "order") : opened.get(buyer);
		StubServer.Request ask = new StubServer.Request();
		ask.method = order == null ? "POST" : "GET";
		ask.path = order == null ? "/shop/order" : "/shop/order/" + order;
		ask.query = order == null ? "product=" + attribute(body, "product") : null;
		StubServer.Response state = shop.handle(ask);
		Matcher number = Pattern.compile("\"order\":(\\d+)").matcher(new String(state.body, StandardCharsets.UTF_8));
		if (!number.find()) {
			return fault("404", "No such ticket: " + attribute(body, "product"));
		}
		opened.putIfAbsent(buyer, number.group(1));
		if (state.status != 200) {
			return fault(String.valueOf(state.status), "Order " + number.group(1) + " (" + attribute(body, "product") + " for "
					+ attribute(body, "email") + ") is not paid.");
		}
		String id = "T" + number.group(1);
		return envelope("<return><ticketid>" + id + "</ticketid>" + update + "<ticket id=\"" + id + "\"><ticketdata sort=\"" + number.group(1) + "\"><mainline>"
				+ attribute(body, "product") + "</mainline><textview label=\"Ticket\">Order " + number.group(1) + ": "
				+ attribute(body, "product") + " for " + attribute(body, "email") + "</textview></ticketdata></ticket></update></return>");
	}

	private static String attribute(String body, String name) {
		Matcher m = Pattern.compile("<buy[^>]*\\s" + name + "=\"([^\"]*)\"").matcher(body);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Under SOAP 1.1 over HTTP a Fault comes with status 500; here it goes out with 200, like
	 * every other envelope.
	 */
	private static StubServer.Response fault(String code, String message) {
		return envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + message
				+ "</faultstring><detail><RC>" + code + "</RC></detail></soapenv:Fault>");
	}

	private static StubServer.Response envelope(String content) {
		return StubServer.Response.text(200, "text/xml", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body>" + content + "</soapenv:Body></soapenv:Envelope>");
	}

	/** The dialog archive: versionid, start and error screen, then each screen's "offset length". */
	private static byte[] archive() throws IOException {
		StringBuilder header = new StringBuilder("versionid=" + VERSION + "\r\nstartscreen=start\r\nerrorscreen=error\r\n");
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		for (String screen : SCREENS) {
			ByteArrayOutputStream one = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(one)) {
				gzip.write(StubServer.dataFile("ticketdlg/" + screen + ".xml"));
			}
			header.append(screen).append('=').append(packed.size()).append(' ').append(one.size()).append("\r\n");
			one.writeTo(packed);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
		packed.writeTo(out);
		return out.toByteArray();
	}
}
