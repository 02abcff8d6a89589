/*
 * Reads the messages_mapping XML resource once into a map from container key to MessageContainer,
 * each holding tags with an optional display format. A small state machine walks the pull-parser
 * events: a container opens, tags sit inside it, and a format element inside a tag supplies text
 * that selects a TagFormat. Any parse error empties the map, so getContainer then returns null for
 * every key.
 */
package de.talnolor.app.config.messages;

import android.content.Context;
import android.content.res.XmlResourceParser;

import de.talnolor.common.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageMappingLoader {

    private static MessageMappingLoader instance;

    /**
     * The instance is built from the first context passed in; contexts passed on later calls are
     * not used.
     */
    public static MessageMappingLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MessageMappingLoader(context);
        }
        return instance;
    }

    private Map<String, MessageContainer> containers = new HashMap<String, MessageContainer>();

    private MessageMappingLoader(Context context) {
        try {
            parseMapping(context.getResources().getXml(R.xml.messages_mapping));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing drops containers stored before the failure, so a partly read file is not
            // served.
            containers.clear();
        }
    }

    public MessageContainer getContainer(String key) {
        return containers.get(key);
    }

    private enum ParseState {
        NONE,
        CONTAINER,
        TAG,
        FORMAT
    }

    private void parseMapping(XmlResourceParser parser) throws IOException, XmlPullParserException {
        ParseState state = ParseState.NONE;
        int type = parser.getEventType();
        String name;
        MessageContainer.Builder containerBuilder = null;
        MessageTag tag = null;
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                name = parser.getName();
                // A start tag only advances the state from its expected parent state, so a tag
                // element outside a container, or a format outside a tag, is skipped.
                if ("container".equals(name) && state == ParseState.NONE) {
                    state = ParseState.CONTAINER;
                    String key = parser.getAttributeValue(null, "key");
                    // A container without a key attribute makes the builder throw, which aborts
                    // the whole load.
                    containerBuilder = new MessageContainer.Builder(key);
                }
                if ("tag".equals(name) && state == ParseState.CONTAINER) {
                    state = ParseState.TAG;
                    String key = parser.getAttributeValue(null, "key");
                    tag = new MessageTag(key);
                }
                if ("format".equals(name) && state == ParseState.TAG) {
                    state = ParseState.FORMAT;
                }
            } else if (type == XmlPullParser.END_TAG) {
                name = parser.getName();
                if ("container".equals(name)) {
                    MessageContainer container = containerBuilder.build();
                    // A later container with the same key replaces the earlier one in the map.
                    containers.put(container.getKey(), container);
                    state = ParseState.NONE;
                    containerBuilder = null;
                }
                if ("tag".equals(name)) {
                    state = ParseState.CONTAINER;
                    containerBuilder.addTag(tag);
                    tag = null;
                }
                if ("format".equals(name)) {
                    state = ParseState.TAG;
                }
            } else if (type == XmlPullParser.TEXT && state == ParseState.FORMAT) {
                // Only text read while inside a format element sets the format; a tag without one
                // keeps a null format.
                tag.setFormat(parseFormat(parser.getText()));
            }
            type = parser.next();
        }
    }

    private MessageTag.TagFormat parseFormat(String text) {
        // The text is matched exactly, so unknown or padded values such as " icon" fall back to
        // LONG.
        switch (text) {
            case "icon":
                return MessageTag.TagFormat.ICON;
            case "combined":
                return MessageTag.TagFormat.COMBINED;
            case "title":
                return MessageTag.TagFormat.TITLE;
            case "short":
                return MessageTag.TagFormat.SHORT;
            case "long":
                return MessageTag.TagFormat.LONG;
            case "attribute":
                return MessageTag.TagFormat.ATTRIBUTE;
            case "attribute_combined":
                return MessageTag.TagFormat.ATTRIBUTE_COMBINED;
            case "text_icon":
                return MessageTag.TagFormat.TEXT_ICON;
            default:
                return MessageTag.TagFormat.LONG;
        }
    }

}
