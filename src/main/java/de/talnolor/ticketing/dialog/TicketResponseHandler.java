/*
 * Turns a ticketing response into saved tickets and script variables. Bytes are decoded as UTF-8,
 * falling back to Latin-1 if that fails. Each TL ticket is saved under a URL built by
 * expandTemplate from a raw resource template filled with that ticket's fields. Failures are
 * rethrown as RuntimeException tagged errorcode 2 for JSON errors and errorcode 3 for any other
 * error.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.XmlParser;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Parses a JSON ticketing response:
 * - stores the tickets listed in TL
 * - date time adjusted by ST (servertime)
 * - flattens the remaining response into the script context
 */
public class TicketResponseHandler extends TicketResponse {
	private ScriptContext context = null;
	private String urlTemplate;

	/**
	 * RC defaults to "0"; any other code sets the inherited error flag after parsing.
	 */
	private String responseCode = "0";
	private String responseMessage = "";

	private AppAccessor app;

	public TicketResponseHandler(AppAccessor a, ScriptContext c, String url) {

		app = a;
		context = c;
		urlTemplate = url;
	}

	@Override
	public void parseResponse(byte[] result) {
		String resultStr;
		try {
			resultStr = StringTools.decodeUtf8WithoutBom(result);
		} catch (Exception e) {
			resultStr = StringTools.toLatin1String(result);
		}

		String responseStr = "Parsing JSON: " + resultStr;

		try {
			JSONObject response = new JSONObject(resultStr);

			// pre-fetch result code and result messages
			if (response.has("RC")) {
				responseCode = response.getString("RC");
			}

			if (response.has("RM")) {
				responseMessage = response.getString("RM");
			}
			final String TIMESTAMP = "ST";
			if (response.has(TIMESTAMP)) {
				String dateTimeStamp = response.getString(TIMESTAMP);
				if (dateTimeStamp.charAt(10) == ' ') {
					// space separated timestamp: cut to date and time, use ISO separator
					dateTimeStamp = dateTimeStamp.substring(0, 19).replace(' ', 'T');
				}
				TalnolorDateTime.setGlobalOffset(TalnolorDateTime.parseIso(dateTimeStamp));
			}

			if (response.has("TL")) {
				JSONArray tickets = response.getJSONArray("TL");
				for (int a = 0; a < tickets.length(); a++) {
					JSONObject aticket = tickets.getJSONObject(a);
					String ticketID = aticket.optString("NU");
					// store ticket
					String ticketUrl = expandTemplate(urlTemplate, aticket);
					saveTicket(app, ticketID, ticketUrl);
					// Set once for every ticket, so the variable keeps the last ticket's number.
					context.setVariable("ticketId", ticketID);

				}
				// Removed so that flattenJson does not copy the ticket list into the context.
				response.remove("TL");
			}

			// Error responses are still flattened below, so RM and the other fields stay readable.
			if (!responseCode.equals("0")) {
				error = true;
			}

			// flatten json tree
			context.flattenJson(response, "");

		} catch (JSONException e) {
			throw new RuntimeException("errorcode:2 " + e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException("errorcode:3 " + e.getMessage());
		}
	}

	/**
	 * Each dot descends one object level: "a.b.c" reads object a, then object b, then string c. A
	 * missing key throws JSONException.
	 */
	public static String getJsonPath(JSONObject jo, String path) throws JSONException {
		int p = path.indexOf(".");
		while (p >= 0) {
			jo = jo.getJSONObject(path.substring(0, p));
			path = path.substring(p + 1);
			p = path.indexOf(".");
		}
		return jo.getString(path);
	}

	private String expandTemplate(String tplname, JSONObject ticket) throws Exception {
		// A name starting with @ is itself read from the ticket at the path that follows.
		if (tplname.startsWith("@"))
			tplname = getJsonPath(ticket, tplname.substring(1));
		StringBuffer result = new StringBuffer(XmlParser.decodeXmlBytes(AppUtils
				.readRawResourceBytes(app.getContext(), tplname)));

		int p = result.indexOf("$(");
		while (p >= 0) {
			{
				String value = "";
				int end = result.indexOf(")", p);
				if (end < 0) { throw new Exception(") missing in Template - "
						+ result.substring(p, p + 12) + "..."); }
				char format = ' ';
				// A comma two characters before ')' marks a one-letter format, as in $(price,c).
				// end is pulled back so the path excludes the suffix.
				if (result.charAt(end - 2) == ',') {
					format = result.charAt(end - 1);
					end = end - 2;
				}
				value = getJsonPath(ticket, result.substring(p + 2, end));
				if (format != ' ') {
					switch (format) {
						case 'c': // centbetragformatieren
						{
							// Converts cents to units: "1234" gives "12.34" and "5" gives "0.05".
							value = "" + (Integer.valueOf(value).intValue() / 100) + "."
									+ (Integer.valueOf(value).intValue() / 10) % 10
									+ Integer.valueOf(value).intValue() % 10;
							break;
						}
						case 'd': // date/time, shown in ISO or dd.MM.yy form
						{
							// Accepts '-' at positions 4 and 7, a space or T at 10, and ':' at 13.
							// ISO mode yields "YYYY-MM-DD HH:MM"; otherwise the result is
							// "DD.MM.YY" plus everything from index 11 on.
							if (value.charAt(4) == '-' && value.charAt(7) == '-'
									&& " T".indexOf(value.charAt(10)) >= 0
									&& value.charAt(13) == ':' && value.length() >= 16) {
								if (AppConfig.getInstance().isIsoDateFormat()) {
									value = value.substring(0, 4) + "-" + value.substring(5, 7)
											+ "-" + value.substring(8, 10) + " "
											+ value.substring(11, 16);
								} else {
									value = value.substring(8, 10) + "." + value.substring(5, 7) + "."
											+ value.substring(2, 4) + " " + value.substring(11);
								}
							} else throw new Exception("bad date/time format: " + value);
							break;
						}
						default:
						{
							throw new Exception("unknown tpl var format: " + format);
						}
					}
					// Restores end so the replace below also removes the suffix and the ')'.
					end = end + 2; // skip the format suffix
				}
				result.replace(p, end + 1, value);
				// The search resumes after the inserted value, so placeholders inside values are
				// never expanded.
				p = result.indexOf("$(", p + value.length());
			}
		}
		return result.toString();
	}
}
