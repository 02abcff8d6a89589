package de.talnolor.ticketing.dialog;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A node in a tree of variable scopes; the root is always a VariableResolver, which owns results,
 * system and indexed vars.
 */
public class ScriptContext {

	protected ScriptContext parent;

	protected Hashtable<String, String> variables = new Hashtable<String, String>();

	public ScriptContext(ScriptContext p) {
		parent = p;

	}

	public ObjectStore getResult() {
		return getRoot().getResult();
	}

	public final VariableResolver getRoot() {
		ScriptContext root = this;
		while (root.parent != null)
			root = root.parent;
		// The cast fails unless the topmost context is a VariableResolver.
		return (VariableResolver) root;
	}

	// throws exception for keys of system vars that may not be set
	public void setVariable(String key, String value) {
		if (key == null) { throw new IllegalArgumentException("null key"); }

		// runtime vars
		else if (key.startsWith("_runtime.var") && key.length() == 13
				&& key.charAt(12) <= '9' && key.charAt(12) >= '0') {
			getRoot().setRuntimeVar(key.charAt(12) - '0', value);
		}

		// persistent vars
		else if (key.startsWith("_persistent.var") && key.length() == 16
				&& key.charAt(15) <= '9' && key.charAt(15) >= '0') {
			getRoot().setPersistentVar(key.charAt(15) - '0', value);
		}

		// other system vars
		else if (key.charAt(0) == '_') { throw new IllegalArgumentException("setting forbidden - "
				+ key); }

		// here is where variables get actually created
		else variables.put(key, value);
	}

	public void resetState(String category) {
		getRoot().resetState(category);
	}

	public final String getValue(String key) {
		// "name.#" asks whether a system var exists: "1" if it resolves, else "0".
		if (key.endsWith(".#")) {
			String var = key.substring(0, key.length() - 2);
			return getRoot().resolve(var) == null ? "0" : "1";
		} else return getRoot().resolve(key);
	}

	public String getLocal(String k) {
		return variables.get(k);
	}

	public final int countKeyIndex(String k) {
		ScriptContext ctx = this;
		// lookup upwards in current variable map tree
		do {
			int n;
			if (ctx.getLocal(k) != null) {
				// Repeated entries are stored as k, k#2, k#3, ...; the count is the last present
				// index, so k and k#2 give 2.
				for (n = 2; ctx.getLocal(k + "#" + n) != null; n++) {
					// search for last index with # postfix
				}
				return n - 1; // n is successor index
			}
			// a node holding the part before the first '.' ends the lookup
			int sep = k.indexOf('.');
			if (sep > 0) {
				// If the parent part before the first '.' exists in this scope, the key belongs
				// here and is absent, so outer scopes are not searched.
				if (ctx.getLocal(k.substring(0, sep)) != null) return 0;
			}
			ctx = ctx.parent;
		} while (ctx != null); // up to latest, the root node
		return 0;
	}

	public final String lookupValue(String k) {
		// countable?
		if (k.endsWith(".#")) { return "" + countKeyIndex(k.substring(0, k.length() - 2)); }

		ScriptContext ctx = this;
		// lookup upwards in current variable map tree
		do {
			String value = ctx.getLocal(k);
			if (value != null) return value;
			// a node holding the part before the first '.' ends the lookup
			int sep = k.indexOf('.');
			if (sep > 0) {
				if (ctx.getLocal(k.substring(0, sep)) != null) return null;
			}
			// test for array var context
			sep = k.lastIndexOf('#');
			// An existing base of an indexed key like "a#3" also stops the lookup, so missing
			// items do not fall back to outer scopes.
			if (sep > 0) {
				if (ctx.getLocal(k.substring(0, sep)) != null) return null;
			}
			ctx = ctx.parent;
		} while (ctx != null); // up to latest, the root node
		return null;
	}

	// replaces $(name) placeholders with their values
	public final String resolveTemplate(String s) {
		// work on a buffer
		StringBuffer buffer = new StringBuffer(s);
		if (expandPlaceholders(buffer, false)) {
			return buffer.toString();
		} else // return intact template
			return s;
	}

	public final String resolveOrNull(String s) {
		StringBuffer buffer = new StringBuffer(s);
		// Unlike resolveTemplate, an unresolvable template gives null so callers can detect it.
		if (expandPlaceholders(buffer, false)) { return buffer.toString(); }
		return null;
	}

	public final String resolveStrict(String s) {
		StringBuffer buffer = new StringBuffer(s);
		if (expandPlaceholders(buffer, true)) { return buffer.toString(); }
		throw new IllegalArgumentException("resolve error: bad structure - " + buffer);
	}

	public final String escapeXml(String s) {
		StringBuffer buffer = new StringBuffer(s);
		// encode for xml
		for (int i = buffer.length() - 1; i >= 0; i--) { // for every char
			// if buffer(i) is a special char, escape for xml
			if (buffer.charAt(i) == '<') {
				// replace < with &lt;
				buffer.deleteCharAt(i);
				buffer.insert(i, "&lt;");
				continue;
			} else if (buffer.charAt(i) == '>') {
				// replace > with &gt;
				buffer.deleteCharAt(i);
				buffer.insert(i, "&gt;");
				continue;
			} else if (buffer.charAt(i) == '&') {
				// replace & with &amp;
				buffer.deleteCharAt(i);
				buffer.insert(i, "&amp;");
				continue;
			} else if (buffer.charAt(i) == '"') {
				// replace " with &quot;
				buffer.deleteCharAt(i);
				buffer.insert(i, "&quot;");
				continue;
			} else if (buffer.charAt(i) == '\'') {
				// replace ' with &apos;
				buffer.deleteCharAt(i);
				buffer.insert(i, "&apos;");
				continue;
			}
		}
		return buffer.toString();
	}

	private final boolean expandPlaceholders(StringBuffer buffer, boolean strict) {
		// reverse scan list for dollars
		for (int i = buffer.toString().lastIndexOf('$'); i >= 0;)
		// for every dollar - descending to 0
		{
			// check for escaped dollars before
			if (i > 0 && buffer.charAt(i - 1) == '$') {
				int esdollmark = 2;
				for (; esdollmark <= i; esdollmark++) { // is number of escaping
					// dollars odd or even
					if (buffer.charAt(i - esdollmark) != '$') break;
				}
				// An even count means the dollar is escaped: half of the run is deleted, so "$$"
				// becomes "$" and "$$$$" becomes "$$".
				if (esdollmark % 2 == 0) { // in case of even number of
					// dollars, which escape
					// each other
					buffer.delete(i - (esdollmark - 1), i - (esdollmark - 1) + esdollmark / 2);
					i = buffer.toString().lastIndexOf('$', i
							- (esdollmark - 1) - 1);
					continue; // next dollar
				}
			}
			// otherwise, expect (
			if (i >= buffer.length() - 3) {
				return false;
			} else if (buffer.charAt(i + 1) != '(') {
				return false;
			}
			// parse var name (everything between (...)
			String varName = null;
			int q = buffer.toString().indexOf(')', i + 2);
			if (q <= i + 2) {
				return false;
			} else varName = buffer.toString().substring(i + 2, q);

			// substitute var with its current state
			String varProc = null;
			if (varName.charAt(0) == '_') { // system var
				varProc = getValue(varName);
			} else { // user var
				varProc = lookupValue(varName);
			}
			// strict => missing values keep their escaped placeholder
			if (strict && !varName.equals("_") && !varName.endsWith(".xml")) {
				if (varProc == null) {
					varProc = "$(" + escapeXml(varName) + ")";
				} else varProc = escapeXml(varProc);
			}
			// non-strict => no value at varname => keep in template
			else if (varProc == null) {
				return false;
			}
			q++;
			buffer.delete(i, q); // clear resolvable var
			buffer.insert(i, varProc); // insert result at old pos
			i = buffer.toString().lastIndexOf('$', i - 1);
		}
		return true;
	}

	public void dump() {
		ScriptContext debugCtx = this;
		do {
			Enumeration enumer = debugCtx.variables.keys();
			while (enumer.hasMoreElements()) {
				String key = (String) enumer.nextElement();
				String debugLine = key + " = " + debugCtx.variables.get(key);
			}
			debugCtx = debugCtx.parent;
		} while (debugCtx != null);
	}

	private void flattenValue(Object val, String postprefix) throws JSONException {
		if (val instanceof JSONArray) {
			JSONArray ja = (JSONArray) val;
			for (int j = 0; j < ja.length(); j++) {
				flattenValue(ja.get(j), postprefix
						+ (j == 0 ? "" : "#" + (j + 1)));
			}
		} else if (val instanceof JSONObject) {
			flattenJson((JSONObject) val, postprefix);
		} else {
			setVariable(postprefix, val.toString());
		}
	}

	public void flattenJson(JSONObject jo, String prefix) throws JSONException {
		JSONArray jona = jo.names();
		if (jona == null) {
			return;
		}
		if (prefix.length() > 0) {
			// An empty marker entry for the object itself lets lookups stop at this prefix.
			setVariable(prefix, "");
		}

		for (int i = 0; i < jona.length(); i++) {
			flattenValue(jo.get(jona.getString(i)), (prefix.length() == 0 ? "" : prefix
					+ ".") + jona.getString(i));
		}
	}

}
