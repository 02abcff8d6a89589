/*
 * Builds the open-source license text shown in a dialog. It parses the open_source_licenses XML
 * resource into libraries, each sharing its enclosing license, sorts them by name and writes name,
 * version and a license link for each. Libraries flagged for a dependency check take their version
 * from numbered string resources of the form name:version and are left out when no entry matches.
 * Parse errors are logged and return the libraries read up to that point.
 */
package de.talnolor.licenses;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.SpannableStringBuilder;
import android.util.Log;

import de.talnolor.common.R;
import de.talnolor.utils.DialogUtils;
import de.talnolor.utils.DisplayFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OssLicenseHelper {
    public static CharSequence buildLicenseText(Context context) {
        List<OssLibrary> libraries = readLicenses(context);
        // String.compareTo sorts case-sensitively, so "Zeta" comes before "alpha".
        Collections.sort(libraries, (s, s2) -> compareLibraries(s, s2));
        SpannableStringBuilder result = new SpannableStringBuilder();

        Map<String, String> versionMap = loadLibraryVersions(context);

        for (OssLibrary library : libraries) {
            String version = library.getVersion();

            if (library.isCheckDependency()) {
                // Example: haf_used_lib_0 = "lib-a:1.2" gives flagged library lib-a version "1.2".
                // A flagged library with no entry is skipped.
                version = versionMap.get(library.getName());
                if (version == null) {
                    continue;
                }
            }

            // A null version becomes empty text. Each entry is a name line, a link line and a
            // blank line.
            result.append(library.getName()).append(" ")
                    .append(DisplayFormatter.nullToEmpty(version))
                    .append("\n")
                    .append(DisplayFormatter.makeLink((CharSequence) library.getLicense().getName(), library.getLicense().getUrl()))
                    .append("\n\n");
        }

        return result;
    }

    private static int compareLibraries(OssLibrary a, OssLibrary b) {
        return a.getName().compareTo(b.getName());
    }

    static Map<String, String> loadLibraryVersions(Context context) {
        Map<String, String> libraries = new HashMap<>();

        // Reads haf_used_lib_0, haf_used_lib_1 and so on, stopping at the first index whose lookup
        // returns null, so a gap ends the scan.
        for (int i = 0; ; i++) {
            String entry = DisplayFormatter.getStringResource(context, "haf_used_lib_" + i, -1);
            if (entry == null) {
                break;
            }

            // Splitting at the last colon lets names contain colons: "group:lib-a:1.2" gives name
            // "group:lib-a" and version "1.2". A later duplicate name overwrites an earlier one.
            int lastColon = entry.lastIndexOf(':');
            if (lastColon < 0) {
                throw new IllegalArgumentException("library name does not match the format library-name:version");
            }

            String name = entry.substring(0, lastColon);
            String version = entry.substring(lastColon + 1);

            libraries.put(name, version);
        }

        return libraries;
    }

    static List<OssLibrary> readLicenses(Context context) {
        XmlResourceParser xml = context.getResources().getXml(R.xml.open_source_licenses);
        return parseLicenses(xml);
    }

    private static List<OssLibrary> parseLicenses(XmlPullParser parser) {
        List<OssLibrary> libraries = new ArrayList<>();

        try {
            // Steps past START_DOCUMENT so require checks the root. A root other than licenses
            // throws, is caught below and yields an empty list.
            while (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
                parser.next();
            }

            parser.require(XmlPullParser.START_TAG, null, "licenses");

            // Only license children are expected here. Any other start tag is not consumed, so its
            // own end tag ends this loop.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG &&
                        "license".equals(parser.getName())) {
                    libraries.addAll(parseLicense(parser));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("OssLicenseHelper", e.toString());
        }

        return libraries;
    }

    private static List<OssLibrary> parseLicense(XmlPullParser parser) throws IOException, XmlPullParserException {
        License license = new License();
        List<OssLibrary> libraries = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, null, "license");

        // Name and URL may come after a library element. The shared License object still picks
        // them up, because they are only read when the text is built.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (parser.getName()) {
                case "name":
                    license.setName(readText(parser));
                    break;

                case "url":
                    license.setUrl(readText(parser));
                    break;

                case "library":
                    libraries.add(parseLibrary(parser, license));
                    break;
            }
        }

        return libraries;
    }

    private static OssLibrary parseLibrary(XmlPullParser parser, License license) throws IOException, XmlPullParserException {
        OssLibrary library = new OssLibrary();

        parser.require(XmlPullParser.START_TAG, null, "library");
        // Only the exact value "1" sets the flag. A missing attribute or "true" leaves it false.
        library.setCheckDependency("1".equals(parser.getAttributeValue(null, "check_dependency")));
        library.setLicense(license);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (parser.getName()) {
                case "name":
                    library.setName(readText(parser));
                    break;

                case "version":
                    library.setVersion(readText(parser));
                    break;

                case "description":
                    library.setDescription(readText(parser));
                    break;
            }
        }

        return library;
    }

    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";

        // For text content, next lands on TEXT and nextTag moves to the closing tag. An empty
        // element returns END_TAG at once and gives "". Either way the parser is left on the
        // element's end tag for the caller's next().
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }

        return text;
    }

    public static void showLicenses(Context context) {
        // Reparses and rebuilds the text on every call, since nothing is cached.
        DialogUtils.showDialog(context, context.getResources().getString(R.string.haf_info_legal), buildLicenseText(context));
    }
}
