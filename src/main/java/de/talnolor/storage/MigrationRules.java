/*
 * Maps each store name to the key patterns whose values migrate as raw bytes. Keys in stores that
 * are not listed, or keys that match no pattern, migrate as strings.
 */
package de.talnolor.storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

final class MigrationRules extends HashMap<String, List<Pattern>> {
	MigrationRules() {
		// With DOTALL, every key in this store matches, even one that contains line breaks.
		put("widgetentries", Arrays.asList(Pattern.compile(".*", Pattern.DOTALL)));
		put("widget.nearbydepartures.datastorage", Arrays.asList(
				Pattern.compile("widget\\.nearbydepartures\\.locations"),
				Pattern.compile("widget\\.nearbydepartures\\.stationtable\\.\\d+")));
		put("relation_data", Arrays.asList(Pattern.compile(".*RELATION", Pattern.DOTALL)));
	}
}
