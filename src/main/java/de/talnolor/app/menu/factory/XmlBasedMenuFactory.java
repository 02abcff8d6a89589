/*
 * Reads the app's "factory_navigation" XML resource while being constructed and extracts, for one
 * menu type, a provider class name and three array resource ids for tags, titles and icons. A
 * pull-parser loop hands start and end tags to handlers that track nesting in a ParseState and
 * reject elements found outside their expected parent. Closing the 'config' element triggers
 * validation, so every required value must have been seen by then. The base class later reads the
 * class name and the ids, boxed as Integer arguments, to build the provider reflectively.
 */
package de.talnolor.app.menu.factory;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.ArrayRes;
import androidx.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;

public class XmlBasedMenuFactory extends AbstractMenuFactory {
    public static final String TYPE_BOTTOM_NAVIGATION = "bottom";
    public static final String TYPE_DRAWER = "drawer";

    /**
     * Compared with each 'menu_provider' element's 'type' attribute, for example TYPE_DRAWER
     * "drawer"; only the matching element's values are kept.
     */
    private final String menuType;
    private String providerClassName;
    /**
     * Each array id stays 0 until resolved, and 0 is also what getIdentifier returns for an
     * unknown name, so validation treats 0 as missing.
     */
    @ArrayRes
    private int tagsArrayId;
    @ArrayRes
    private int titlesArrayId;
    @ArrayRes
    private int iconsArrayId;
    private ParseState parseState;
    /**
     * Set when a matching 'menu_provider' element is found, even if it lacks a class attribute; a
     * missing class is reported separately.
     */
    private boolean typeConfigured;

    public XmlBasedMenuFactory(Context appContext, String menuType) {
        super(appContext);
        this.menuType = menuType;
        // Parsing runs inside the constructor, so the object is either fully configured or
        // construction throws before any getter is called.
        loadConfiguration();
    }

    protected void loadConfiguration() {
        final int factoryConfigId = getFactoryResourceId();

        // getIdentifier returns 0 when no XML resource of that name exists in the app package.
        if (factoryConfigId == 0) throw new ConfigMissingException();

        // A fresh state starts at section NONE for each load.
        parseState = new ParseState();
        XmlResourceParser parser = context.getResources().getXml(factoryConfigId);
        int type;

        try {
            type = parser.next();

            while (type != XmlPullParser.END_DOCUMENT) {
                // Text and other events fall through the switch and are skipped.
                switch (type) {
                    case XmlPullParser.START_TAG:
                        parseElement(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        handleEndElement(parser.getName());
                        break;
                }

                type = parser.next();
            }
        } catch (Exception ex) {
            throw new ConfigParseException(ex);
        }
    }

    private void parseElement(XmlResourceParser parser) {
        final String tag = parser.getName();

        // Unknown tags are ignored and leave the section unchanged.
        switch (tag) {
            case "config":
                parseConfigElement();
                break;
            case "menu_provider":
                parseMenuProviderElement(parser);
                break;
            case "tags":
                parseTagsElement(parser);
                break;
            case "titles":
                parseTitlesElement(parser);
                break;
            case "icons":
                parseIconsElement(parser);
                break;
        }
    }

    private void parseConfigElement() {
        // 'config' is accepted only at top level; after one closes, the section is back to NONE,
        // so a later 'config' is accepted again and validated again.
        if (parseState.section != ParseSection.NONE) throw new ConfigParseException("Configuration must start with 'config' element", null);

        parseState.section = ParseSection.CONFIG;
    }

    private void parseMenuProviderElement(XmlResourceParser parser) {
        if (parseState.section != ParseSection.CONFIG) throw new ConfigParseException("'menu_provider' element only allowed in 'config' element", null);

        parseState.section = ParseSection.MENU_PROVIDER;

        // A missing 'type' attribute yields null, which never equals menuType, so that provider's
        // children are parsed but ignored.
        parseState.isMenuProvider = menuType.equals(parser.getAttributeValue(null, "type"));

        if (parseState.isMenuProvider) {
            // If several elements match the type, the last one's class wins.
            providerClassName = parser.getAttributeValue(null, "class");
            typeConfigured = true;
        }
    }

    private void parseTagsElement(XmlResourceParser parser) {
        if (parseState.section != ParseSection.MENU_PROVIDER) throw new ConfigParseException("'tags' element only allowed in 'menu_provider' element", null);

        if (parseState.isMenuProvider) {
            // An unknown 'src' name resolves to 0 and is caught later by validation.
            tagsArrayId = resolveArrayResource(parser.getAttributeValue(null, "src"));
        }
    }

    @ArrayRes
    protected int resolveArrayResource(String arrayName) {
        // Looks the name up among "array" resources of the app's own package, returning 0 when
        // absent.
        return context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
    }

    private void parseTitlesElement(XmlResourceParser parser) {
        if (parseState.section != ParseSection.MENU_PROVIDER) throw new ConfigParseException("'titles' element only allowed in 'menu_provider' element", null);

        if (parseState.isMenuProvider) {
            titlesArrayId = resolveArrayResource(parser.getAttributeValue(null, "src"));
        }
    }

    private void parseIconsElement(XmlResourceParser parser) {
        if (parseState.section != ParseSection.MENU_PROVIDER) throw new ConfigParseException("'icons' element only allowed in 'menu_provider' element", null);

        if (parseState.isMenuProvider) {
            iconsArrayId = resolveArrayResource(parser.getAttributeValue(null, "src"));
        }
    }

    /**
     * Each closing tag restores the parent's section; starting 'tags', 'titles' or 'icons' does
     * not change the section, so resetting it to MENU_PROVIDER leaves it as it was.
     */
    private void handleEndElement(String tag) {
        switch (tag) {
            case "config":
                parseState.section = ParseSection.NONE;
                // Runs only once 'config' has closed, after all its children have been seen.
                validateConfiguration();
                break;
            case "menu_provider":
                parseState.section = ParseSection.CONFIG;
                break;
            case "tags":
            case "titles":
            case "icons":
                parseState.section = ParseSection.MENU_PROVIDER;
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is thrown.
     */
    private void validateConfiguration() {
        if (!typeConfigured) {
            throw new ConfigParseException("Configuration for type " + menuType + " is missing!", null);
        }

        if (providerClassName == null) {
            throw new ConfigParseException("No class name defined for type " + menuType + ". "
                + "Missing class-attribute in 'menu_provider' element!", null);
        }

        if (tagsArrayId == 0) {
            throw new ConfigParseException("'tags' element missing or invalid!", null);
        }

        if (titlesArrayId == 0) {
            throw new ConfigParseException("'titles' element missing or invalid!", null);
        }

        if (iconsArrayId == 0) {
            throw new ConfigParseException("'icons' element missing or invalid!", null);
        }
    }

    @XmlRes
    private int getFactoryResourceId() {
        return context.getResources().getIdentifier("factory_navigation", "xml", context.getPackageName());
    }

    @Override
    protected String getProviderClassName() {
        return providerClassName;
    }

    @Override
    protected Object[] getConstructorArgs() {
        // The ints are boxed to Integer, and the base class picks the constructor from the
        // arguments' runtime classes, so the provider needs a constructor taking three Integer
        // parameters in this order.
        return new Object[] { tagsArrayId, titlesArrayId, iconsArrayId };
    }

    /**
     * Holds the current nesting level and whether the enclosing 'menu_provider' matched menuType.
     */
    private static class ParseState {
        private ParseSection section = ParseSection.NONE;
        private boolean isMenuProvider = false;
    }

    private enum ParseSection {
        NONE, CONFIG, MENU_PROVIDER
    }

    private static final class ConfigParseException extends RuntimeException {
        public ConfigParseException(Exception cause) {
            this("Could not parse navigation menu factory configuration!", cause);
        }

        public ConfigParseException(String s, Exception cause) {
            super(s, cause);
        }
    }

    private static final class ConfigMissingException extends RuntimeException {
        public ConfigMissingException() {
            super("Configuration for navigation menu factory is missing!");
        }
    }
}
