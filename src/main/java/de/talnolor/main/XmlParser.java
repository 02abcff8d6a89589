/*
 * Parses XML into callbacks on a UrlHandler using a character-driven state machine in feedChar.
 * Input can be a byte array (parseBytes, which decodes it through decodeXmlBytes), a String
 * (parseString) or single bytes (feedByte, which assembles UTF-8 sequences). The shared buffer
 * holds the current token and is cleared on most state changes. tagStack holds the names of open
 * elements, and each end tag is checked against it. When the handler accepts an element start that
 * has child elements, bodyBuffer records that element's raw inner markup and delivers it with the
 * end tag. Only the constructor sets START_STATE, so the one-time reset in the first feedChar call
 * happens once per instance.
 */
package de.talnolor.main;

import de.talnolor.utils.StringTools;

import java.util.Hashtable;
import java.util.Stack;

/**
 * Push-style XML parser driven one character at a time by feedChar. Tags, attributes and bodies
 * are reported to the UrlHandler as they complete, and the end of each top-level element is
 * signalled with onRootElementEnd.
 */
public class XmlParser {
    /**
     * Receives handleUrl calls (name, attributes, self-closing flag, body text), onRootElementEnd
     * and one dismiss call. The boolean returned by handleUrl is used only when a child element
     * appears.
     */
    UrlHandler handler;
    /**
     * The pending element start, held until the parser knows whether the element contains only
     * text or has children. Both this field and attributes are set to null once the start has been
     * reported.
     */
    String tagName;
    Hashtable attributes;
    /**
     * The top entry must equal each end tag's name. An end tag arriving with nothing open makes
     * peek throw EmptyStackException.
     */
    private Stack tagStack;

    private String input;

    /**
     * Starting in START_STATE makes the first feedChar call reset the handler and create the tag
     * stack.
     */
    public XmlParser(UrlHandler handler) {
        this.handler = handler;
        state = START_STATE;
        byteCount = 0;
        buffer = new StringBuffer();
    }

    /**
     * Decodes the bytes as UTF-8 (falling back to Latin-1) and re-decodes them
     * with the charset named in the XML declaration, if there is one.
     */
    public static String decodeXmlBytes(byte[] message) {
        String startHeader;
        String encoderCharset = null;
        try {
            startHeader = StringTools.decodeUtf8WithoutBom(message);
        } catch (Exception e) {
            startHeader = StringTools.toLatin1String(message);
        }

        // The declaration is the text from the first "<?" through the first "?>". The +2 makes the
        // end index include the "?>" itself.
        int startIdx = startHeader.indexOf("<?");
        int endIdx = startHeader.indexOf("?>") + 2;
        if ((startIdx > -1) && (endIdx > startIdx)) {
            String decl = startHeader.substring(startIdx, endIdx);
            int i = decl.indexOf("encoding");
            // The check is > 0 because position 0 of the declaration is always "<".
            if (i > 0) {
                // The charset is the text inside the first pair of double quotes after "encoding".
                // For example, encoding="ISO-8859-1" yields ISO-8859-1.
                startIdx = decl.indexOf("\"", i);
                endIdx = decl.indexOf("\"", startIdx + 1);
                if ((startIdx > -1) && (endIdx > startIdx)) {
                    encoderCharset = decl.substring(startIdx + 1, endIdx);
                }
            }
            if (encoderCharset != null) {
                try {
                    // An unsupported charset name throws here. The catch then keeps the first
                    // decoding of startHeader.
                    String decoded = new String(message, encoderCharset);
                    // Removes a leading U+FEFF byte order mark that the charset decoder leaves in
                    // the text.
                    if (decoded.length() > 0 && decoded.charAt(0) == '\uFEFF')
                        decoded = decoded.substring(1);
                    return decoded;
                } catch (Exception e1) {
                }
            }
        }
        return startHeader;
    }

    /**
     * Holds at most three bytes. A lead byte that is not ASCII and not of the two- or three-byte
     * UTF-8 form is rejected with "UTF-8 error 4" when the third byte arrives, so byteCount never
     * reaches four.
     */
    private byte[] utf8Buffer = new byte[3];
    private int byteCount = 0;

    public final void parseBytes(byte[] message) {
        input = decodeXmlBytes(message);
        for (int i = 0; i < input.length(); i++)
            feedChar(input.charAt(i));
    }

    /** Collects up to three bytes of a UTF-8 sequence and feeds the decoded character. */
    public void feedByte(byte b) {
        utf8Buffer[byteCount] = b;
        byteCount += 1;
        // The mask turns the signed byte into 0–255, so the lead-byte tests below compare unsigned
        // values.
        int firstByte = ((int) utf8Buffer[0] & 0xff);

        if (byteCount == 1) {
            if (firstByte < 128) {
                feedChar((char) firstByte);
                byteCount = 0;
            }
        } else if (byteCount == 2) {

            // Two-byte form. For example, 0xC3 0xA9 gives ((0xC3 & 31) << 6) | (0xA9 & 63), which
            // is 192 + 41 = 233, or 'é'. If the lead byte is of the three-byte form, this branch
            // is skipped and the parser waits for the third byte.
            if ((firstByte & 0xE0) == 0xC0) {
                int ch = ((firstByte & 31) << 6);
                int sch = (utf8Buffer[1] & 0xff);

                if ((sch & 0xc0) != 0x80)
                    throw new IllegalArgumentException("UTF-8 error 1");

                ch |= (sch & 63);
                feedChar((char) ch);
                byteCount = 0;
            }

        } else if (byteCount == 3) {
            if ((firstByte & 0xF0) != 0xE0)
                throw new IllegalArgumentException("UTF-8 error 4");
            // Three-byte form. For example, 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 44, which
            // is 8364, or U+20AC.
            int ch = ((firstByte & 15) << 12);
            int sch = (utf8Buffer[1] & 0xff);
            if ((sch & 0xc0) != 0x80)
                throw new IllegalArgumentException("UTF-8 error 3");

            ch |= ((sch & 63) << 6);
            sch = (utf8Buffer[2] & 0xff);
            if ((sch & 0xc0) != 0x80)
                throw new IllegalArgumentException("UTF-8 error 2");

            ch |= ((sch & 63));

            feedChar((char) ch);
            byteCount = 0;
        }
    }

    /**
     * Most states compare the whole buffer with startsWith, an exact match. Each such test
     * therefore fires at the one moment the buffer reaches exactly that text, such as "<!--".
     */
    private StringBuffer buffer;
    int state;

    static final int START_STATE = 22;
    static final int BOM_STATE = 0;
    static final int PROLOG_TAG_STATE = 1;
    static final int DTD_STATE = 2;
    static final int DTD_SCHEMA_STATE = 3;
    static final int COMMENT_STATE = 4;
    static final int PRE_PCDATA_STATE = 5;
    static final int HUNTING_TAG_STATE = 6;
    static final int PCDATA_STATE = 7;
    static final int BODY_COMMENT_STATE = 8;
    static final int CDATA_STATE = 9;
    static final int PIE_STATE = 23;
    static final int PEND_STATE = 10;
    static final int PEND_OPEN_SLASH_STATE = 11;
    static final int PEND_BEGIN_STATE = 12;
    static final int PEND_OPEN_COMMENT_STATE = 13;
    static final int PEND_OPEN_SLASH_CLOSE_SLASH_STATE = 14;
    static final int PEND_OPEN_TAG_STATE = 15;
    static final int TAG_NAME_END_ATTR_STATE = 16;
    static final int ATTR_NAME_STATE = 17;
    static final int ATTR_NAME_END_STATE = 18;
    static final int WAITING_FOR_QUOTE_STATE = 19;
    static final int START_DOUBLE_QUOTE_STATE = 20;
    static final int START_SINGLE_QUOTE_STATE = 21;

    private String attrName;

    /**
     * Collects the decoded text and CDATA of the current text-only element. It is set to "" when
     * the start tag closes and to null when a child element appears.
     */
    private String bodyText = null;
    /**
     * Non-null while the raw markup of an accepted element is being captured. Every fed character
     * is appended to it in addition to buffer.
     */
    private StringBuffer bodyBuffer = null;
    /**
     * The tag stack size when capture began, which includes the capturing element itself. The end
     * tag seen at that same size, before its pop, is that element's own end tag.
     */
    private int savedDepth;

    public void feedChar(char chr) {
        // Initialisation happens on the first character rather than in the constructor, so dismiss
        // is called only when parsing actually starts.
        if (state == START_STATE) {

            state = BOM_STATE;
            handler.dismiss();
            tagStack = new Stack();
        }


        buffer.append(chr);
        if (bodyBuffer != null)
            bodyBuffer.append(chr);

        // When fewer than five free slots remain, the buffer is replaced by a copy with 2048 more
        // capacity. The text itself is unchanged.
        if ((buffer.capacity() - buffer.length()) < 5) {
            buffer = new StringBuffer(buffer.length() + 2048).append(buffer.toString());
        }
        if (bodyBuffer != null && (bodyBuffer.capacity() - bodyBuffer.length()) < 5) {
            bodyBuffer = new StringBuffer(bodyBuffer.length() + 2048).append(bodyBuffer.toString());
        }

        if (state == BOM_STATE) {
            // Leading and trailing whitespace is trimmed on every character. Whitespace before the
            // first '<' is therefore dropped, and any other character there throws.
            trimBuffer(buffer);
            if (startsWith(buffer, "<"))
                state = PROLOG_TAG_STATE;
            else if (buffer.length() == 0) {
            } else
                throw new IllegalArgumentException("Expected < at beginning of XML Stream found " + buffer);
        }

        else if (state == PROLOG_TAG_STATE) {
            trimBuffer(buffer);
            // Because startsWith requires an exact match, "<?" is recognised as a processing
            // instruction as soon as its second character arrives. Letters are detected by
            // comparing lower and upper case, so "<r" at length 2 starts the root element.
            if (startsWith(buffer, "<?")) {
                state = PRE_PCDATA_STATE;
            }
            else if (startsWith(buffer, "<!--")) {
                state = COMMENT_STATE;
            }
            else if (startsWith(buffer, "<!DOCTYPE")) {
                state = DTD_STATE;
            } else if (buffer.length() == 2
                    && Character.toLowerCase(chr) != Character.toUpperCase(chr)) {
                state = PEND_OPEN_TAG_STATE;
            } else if (buffer.length() > 10)
                throw new IllegalArgumentException("Found " + buffer + " instead of tag at beginning of XML Stream");
        }

        else if (state == PRE_PCDATA_STATE) {
            // The declaration is skipped without being reported, and the parser returns to looking
            // for the next '<'.
            if (endsWith(buffer, "?>")) {
                state = BOM_STATE;
                buffer.setLength(0);
            }
        }

        else if (state == COMMENT_STATE) {
            if (endsWith(buffer, "-->")) {
                state = BOM_STATE;
                buffer.setLength(0);
            }
        }

        else if (state == DTD_STATE) {
            // "[" starts an internal subset, which is skipped up to "]". The DOCTYPE ends at the
            // next ">" outside that subset.
            if (endsWith(buffer, ">")) {
                state = BOM_STATE;
                buffer.setLength(0);
            } else if (endsWith(buffer, "[")) {
                state = DTD_SCHEMA_STATE;
                buffer.setLength(0);
            }
        } else if (state == DTD_SCHEMA_STATE) {
            if (endsWith(buffer, "]")) {
                state = DTD_STATE;
                buffer.setLength(0);
            }
        }

        else if (state == PEND_OPEN_TAG_STATE) {
            // Example: the buffer "<br/>" gives the tag name "br". The element is reported as
            // self-closing with empty attributes and is not pushed on the stack.
            if (endsWith(buffer, "/>")) {
                tagName = substringOf(buffer, 1, buffer.length() - 2);
                attributes = new Hashtable();
                handler.handleUrl(tagName, attributes, true, null);
                tagName = null;
                attributes = null;
                // An empty stack means this self-closing element was the root, so the end of the
                // root element is signalled.
                if (tagStack.size() == 0) {
                    handler.onRootElementEnd();
                    state = PEND_OPEN_SLASH_STATE;
                } else {
                    state = PEND_OPEN_SLASH_STATE;
                }
                buffer.setLength(0);
            } else if (chr == '>') {
                // Example: "<item>" gives "item". The name is pushed and the parser collects the
                // element's text.
                tagName = substringOf(buffer, 1, buffer.length() - 1);
                attributes = new Hashtable();
                tagStack.push(tagName);
                state = HUNTING_TAG_STATE;
                buffer.setLength(0);
                bodyText = "";
            } else if (chr <= ' ') {
                // Whitespace ends the tag name. The name is the buffer without its leading '<' and
                // the whitespace character.
                tagName = substringOf(buffer, 1, buffer.length() - 1);
                attributes = new Hashtable();
                state = TAG_NAME_END_ATTR_STATE;
            }
        }

        else if (state == TAG_NAME_END_ATTR_STATE) {
            // The parser returns here after each attribute value. Whitespace is ignored, and an
            // attribute name must begin with a cased letter, which becomes the only content of the
            // buffer.
            if (endsWith(buffer, "/>")) {
                handler.handleUrl(tagName, attributes, true, null);
                tagName = null;
                attributes = null;
                if (tagStack.size() == 0) {
                    handler.onRootElementEnd();
                    state = PEND_OPEN_SLASH_STATE;
                } else {
                    state = PEND_OPEN_SLASH_STATE;
                }

                buffer.setLength(0);
            } else if (chr == '>') {
                tagStack.push(tagName);
                state = HUNTING_TAG_STATE;
                buffer.setLength(0);
                bodyText = "";
            } else if (Character.toLowerCase(chr) != Character.toUpperCase(chr)) {
                buffer.setLength(0);
                buffer.append(chr);
                state = ATTR_NAME_STATE;
            }
        }

        else if (state == ATTR_NAME_STATE) {
            if (chr == '=') {
                // The name is the buffer minus the '=' just appended. For example, id= gives "id".
                attrName = substringOf(buffer, 0, buffer.length() - 1);
                state = WAITING_FOR_QUOTE_STATE;
                buffer.setLength(0);
            } else if (chr <= ' ') {
                attrName = substringOf(buffer, 0, buffer.length() - 1);
                state = ATTR_NAME_END_STATE;
            }
        }

        else if (state == ATTR_NAME_END_STATE) {
            // Whitespace may separate the name from '='. Any other character throws.
            if (chr == '=') {
                state = WAITING_FOR_QUOTE_STATE;
                buffer.setLength(0);
            } else if (chr > ' ') {
                throw new IllegalArgumentException("Awaiting '=' in " + tagName + " " + attrName);
            }
        }

        else if (state == WAITING_FOR_QUOTE_STATE) {
            // Only whitespace may come before the opening quote. The buffer is cleared so that it
            // then holds just the value.
            if (chr == '"') {
                state = START_DOUBLE_QUOTE_STATE;
                buffer.setLength(0);
            } else if (chr == '\'') {
                state = START_SINGLE_QUOTE_STATE;
                buffer.setLength(0);
            } else if (chr > ' ') {
                throw new IllegalArgumentException("Awaiting \" or ' in " + tagName + " " + attrName);
            }
        }

        else if (state == START_DOUBLE_QUOTE_STATE) {
            if (chr == '"') {
                // The value is the buffer minus the closing quote, with entities decoded. For
                // example, "a&amp;b" is stored as a&b. A repeated attribute name replaces the
                // earlier value.
                attributes.put(attrName, decodeEntities(substringOf(buffer, 0, buffer.length() - 1)));
                attrName = null;
                buffer.setLength(0);
                state = TAG_NAME_END_ATTR_STATE;
            }
        }

        else if (state == START_SINGLE_QUOTE_STATE) {
            if (chr == '\'') {
                attributes.put(attrName, decodeEntities(substringOf(buffer, 0, buffer.length() - 1)));
                attrName = null;
                buffer.setLength(0);
                state = TAG_NAME_END_ATTR_STATE;
            }
        }

        else if (state == PEND_OPEN_SLASH_STATE) {
            // Sits between elements, including after the root has ended. Whitespace is dropped and
            // any other text throws. A second top-level element is accepted and again ends with
            // onRootElementEnd.
            trimBuffer(buffer);
            if (startsWith(buffer, "<")) {
                state = PEND_BEGIN_STATE;
            } else if (buffer.length() == 0) {
            } else {
                throw new IllegalArgumentException("Expected beginning of tag found " + buffer);
            }
        }

        else if (state == PEND_BEGIN_STATE) {
            trimBuffer(buffer);
            // Reached after an element with children, or after a self-closing element. A comment,
            // an end tag or a new start tag may follow, and anything else longer than four
            // characters throws.
            if (startsWith(buffer, "<!--")) {
                state = PEND_OPEN_COMMENT_STATE;
            } else if (startsWith(buffer, "</")) {
                state = PEND_OPEN_SLASH_CLOSE_SLASH_STATE;
            } else if (buffer.length() == 2
                    && Character.toLowerCase(chr) != Character.toUpperCase(chr)) {
                state = PEND_OPEN_TAG_STATE;
            } else if (buffer.length() > 4)
                throw new IllegalArgumentException("Found " + buffer + " instead of tag");
        }

        else if (state == PEND_OPEN_COMMENT_STATE) {
            if (endsWith(buffer, "-->")) {
                state = PEND_OPEN_SLASH_STATE;
                buffer.setLength(0);
            }
        }

        else if (state == PEND_OPEN_SLASH_CLOSE_SLASH_STATE) {
            if (chr == '>') {
                // The end tag name is the text between "</" and ">", trimmed, and it must match
                // the innermost open element.
                String endName = substringOf(buffer, 2, buffer.length() - 1).trim();
                if (!endName.equals(tagStack.peek()))
                    throw new IllegalArgumentException("End tag " + endName + " != expected tag " + tagStack.peek());


                String result = null;
                // Capture ends only at the end tag of the element that started it. The end tag's
                // own characters are cut off, so the body runs from the first child's "<" up to,
                // but not including, "</".
                if (bodyBuffer != null && savedDepth == tagStack.size()) {
                    bodyBuffer.setLength(bodyBuffer.length() - buffer.length());
                    result = bodyBuffer.toString();
                    bodyBuffer = null;
                }

                tagStack.pop();
                // For elements with children, only the end is reported here, with a '/' prefix.
                // The start was already reported when the first child appeared.
                handler.handleUrl('/' + endName, null, false, result);
                if (tagStack.size() == 0) {
                    handler.onRootElementEnd();
                    state = PEND_OPEN_SLASH_STATE;
                } else {
                    state = PEND_OPEN_SLASH_STATE;
                }
                buffer.setLength(0);

            }
        }

        else if (state == HUNTING_TAG_STATE) {
            // On '<', the text collected so far is decoded and appended to bodyText, and the
            // buffer keeps only the '<'. While capturing, the buffer is cleared on every other
            // character, so the text reaches the handler only through the captured raw body.
            if (chr == '<') {
                bodyText += decodeEntities(substringOf(buffer, 0, buffer.length() - 1));
                buffer.setLength(0);
                buffer.append(chr);
                state = PCDATA_STATE;
            } else if (bodyBuffer != null) {
                buffer.setLength(0);
            }
        }

        else if (state == PCDATA_STATE) {
            // The buffer starts with '<', and the next characters decide what follows: a comment,
            // the parent's end tag, a CDATA section or a child element.
            if (startsWith(buffer, "<!--")) {
                state = BODY_COMMENT_STATE;
            } else if (startsWith(buffer, "</")) {
                state = PEND_STATE;
            } else if (startsWith(buffer, "<![CDATA[")) {
                // The buffer is cleared so that it holds only the CDATA content. That content is
                // added to bodyText without entity decoding.
                buffer.setLength(0);
                state = CDATA_STATE;
            }
            else if (buffer.length() == 2
                    && Character.toLowerCase(chr) != Character.toUpperCase(chr)) {
                // A child element appears, so the pending parent start is reported with a null
                // body, discarding text already collected. If the handler returns true, capture
                // starts with the child's "<" and first letter.
                bodyText = null;
                if (handler.handleUrl(tagName, attributes, false, null)) {
                    bodyBuffer = new StringBuffer(substringOf(buffer, 0, 2));
                    savedDepth = tagStack.size();
                }
                tagName = null;
                attributes = null;
                state = PEND_OPEN_TAG_STATE;
            } else if (buffer.length() > 10)
                throw new IllegalArgumentException("Found " + buffer + " instead of tag or entity in body of " + tagName);
        }

        else if (state == PEND_STATE) {
            if (chr == '>') {
                // Ends a text-only element. Example: "<name>Bonn</name>" produces
                // handleUrl("name", attributes, false, "Bonn") and then handleUrl("/name", null,
                // false, null).
                String endName = substringOf(buffer, 2, buffer.length() - 1).trim();
                if (!endName.equals(tagStack.peek()))
                    throw new IllegalArgumentException("End tag " + endName + " != expected tag " + tagStack.peek());
                tagStack.pop();
                handler.handleUrl(tagName, attributes, false, bodyText);
                tagName = null;
                attributes = null;
                bodyText = null;
                handler.handleUrl('/' + endName, null, false, null);
                if (tagStack.size() == 0) {
                    handler.onRootElementEnd();
                    state = PEND_OPEN_SLASH_STATE;
                } else {
                    state = PEND_OPEN_SLASH_STATE;
                }
                buffer.setLength(0);

            }
        }

        else if (state == BODY_COMMENT_STATE) {
            // Comments inside text are skipped, and text collection continues afterwards.
            if (endsWith(buffer, "-->")) {
                state = HUNTING_TAG_STATE;
                buffer.setLength(0);
            }
        } else if (state == CDATA_STATE) {
            if (endsWith(buffer, "]]>")) {
                bodyText += substringOf(buffer, 0, buffer.length() - 3);
                state = HUNTING_TAG_STATE;
                buffer.setLength(0);
            }
        } else if (state == PIE_STATE) {
            trimBuffer(buffer);
            if (buffer.length() != 0) {
                throw new IllegalArgumentException("Found " + buffer + " after XML ends");
            }
        }
    }

    /**
     * Feeds the string unchanged, without the charset detection that parseBytes applies.
     */
    public final void parseString(String string) {
        this.input = string;
        for (int i = 0; i < input.length(); i++)
            feedChar(input.charAt(i));
    }

    /**
     * Copies the text up to each '&' and then replaces a known entity. An unrecognised '&' is kept
     * as a literal character. A numeric entity whose digits fail to parse is dropped entirely, up
     * to its ';'.
     */
    public static String decodeEntities(String in) {
        StringBuffer out = new StringBuffer();

        int pos = 0;
        while (pos < in.length()) {
            int oldpos = pos;
            pos = in.indexOf('&', pos);
            if (pos < 0)
                pos = in.length();

            out.append(in.substring(oldpos, pos));

            if (in.startsWith("&amp;", pos)) {
                out.append('&');
                pos += 5;
            } else if (in.startsWith("&lt;", pos)) {
                out.append('<');
                pos += 4;
            } else if (in.startsWith("&gt;", pos)) {
                out.append('>');
                pos += 4;
            } else if (in.startsWith("&apos;", pos)) {
                out.append('\'');
                pos += 6;
            } else if (in.startsWith("&quot;", pos)) {
                out.append('"');
                pos += 6;
            } else if (in.startsWith("&#8211;", pos)) {
                out.append('-');
                pos += 7;
            } else if (in.startsWith("&nbsp;", pos)) {
                out.append('\u00A0');
                pos += 6;
            } else if (in.startsWith("&#x", pos) && in.indexOf(';', pos) > -1) {
                int codeStart = pos + 3;
                pos = in.indexOf(';', pos);
                int ucode = -1;
                try {
                    ucode = Integer.parseInt(in.substring(codeStart, pos), 16);
                } catch (Exception e) {
                }
                if (ucode != -1) {
                    // The cast keeps only the low 16 bits, so code points above U+FFFF do not
                    // round-trip. For example, "&#x41;" gives 'A'.
                    out.append((char) ucode);
                }
                pos++;
            } else if (in.startsWith("&#", pos) && in.indexOf(';', pos) > -1) {
                int codeStart = pos + 2;
                pos = in.indexOf(';', pos);
                int ucode = -1;
                try {
                    ucode = Integer.parseInt(in.substring(codeStart, pos));
                } catch (Exception e) {
                }
                if (ucode != -1) {
                    out.append((char) ucode);
                }
                pos++;
            } else {
                // When no '&' remains, pos equals the length, nothing more is appended and the
                // loop ends.
                if (in.startsWith("&", pos)) {
                    out.append("&");
                    pos++;
                }
            }

        }
        return out.toString();
    }

    /**
     * Compares characters from the end, so it works on a buffer that is still growing without
     * copying it.
     */
    private static boolean endsWith(StringBuffer buffer, String suffix) {
        int suffixLen = suffix.length();
        int bufferLen = buffer.length();
        if (suffixLen > bufferLen)
            return false;
        for (int i = 0; i < suffixLen; i++)
            if (suffix.charAt(suffixLen - i - 1) != buffer.charAt(bufferLen - i - 1))
                return false;
        return true;
    }

    /** True only if the buffer holds exactly the given text. */
    private static boolean startsWith(StringBuffer buffer, String text) {
        int textLen = text.length();
        if (textLen != buffer.length())
            return false;
        for (int i = 0; i < textLen; i++)
            if (text.charAt(i) != buffer.charAt(i))
                return false;
        return true;
    }

    /**
     * Removes characters up to and including space, which covers control characters, from both
     * ends in place.
     */
    private static void trimBuffer(StringBuffer buffer) {
        while (buffer.length() != 0 && (buffer.charAt(0) <= ' ')) {
            buffer.deleteCharAt(0);
        }
        while (buffer.length() != 0 && (buffer.charAt(buffer.length() - 1) <= ' ')) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
    }

    /**
     * Copies the characters from start (inclusive) to end (exclusive) into a new String.
     */
    private static String substringOf(StringBuffer x, int start, int end) {
        char[] chars = new char[end - start];
        x.getChars(start, end, chars, 0);
        return new String(chars);
    }
}
