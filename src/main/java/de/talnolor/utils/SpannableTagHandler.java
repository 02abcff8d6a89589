/*
 * Lets an ElementHandler intercept elements during Html.fromHtml parsing by taking over the SAX
 * content handler. Wrapping the input in an outer SIGNET element makes handleTag run at the start
 * of parsing. On that call this object saves the parser's handler as its delegate and installs
 * itself. After that, every SAX event goes to the delegate, except elements the callback claims.
 */
package de.talnolor.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Handles custom HTML tags.
 */
public class SpannableTagHandler implements Html.TagHandler, ContentHandler {

    private final ElementHandler callback;
    private ContentHandler delegate;
    private Editable editable;
    private ArrayDeque<Boolean> openTagStack = new ArrayDeque<>();

    private SpannableTagHandler(ElementHandler callback) {
        this.callback = callback;
    }

    public static Spanned fromHtml(String html, ElementHandler callback) {
        // Html.fromHtml calls handleTag only for tags it does not handle itself, so the wrapper
        // makes that call happen before any of the caller's content is parsed.
        html = String.format(Locale.getDefault(), "<SIGNET>&#8203;%s</SIGNET>", html);
        return Html.fromHtml(html, null, new SpannableTagHandler(callback));
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // on the first tag, take over the reader's content handler and delegate to it
        if (this.delegate == null) {
            // The takeover happens once per instance, and fromHtml creates a new instance per
            // call, so the editable and the stack serve a single parse.
            this.editable = output;

            this.delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // This false entry stands for the outer element, whose opening reached the delegate
            // before the takeover, so its closing tag is also passed to the delegate.
            openTagStack.addLast(false);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        this.delegate.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        this.delegate.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        this.delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        this.delegate.endPrefixMapping(prefix);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        boolean isHandled = this.callback.handleElement(true, localName, editable, attributes);
        // The stack records, for each open element, whether the callback claimed it, so endElement
        // routes the matching closing tag the same way.
        openTagStack.addLast(isHandled);
        if (!isHandled) {
            this.delegate.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!openTagStack.removeLast()) {
            this.delegate.endElement(uri, localName, qName);
        }
        // The callback hears every closing tag, claimed or not, after the delegate has processed
        // it. The attributes argument is always null here.
        this.callback.handleElement(false, localName, this.editable, null);
    }

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        this.delegate.characters(chars, start, length);

    }

    @Override
    public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
        this.delegate.ignorableWhitespace(chars, start, length);

    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        this.delegate.processingInstruction(target, data);

    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        this.delegate.skippedEntity(name);
    }

    public interface ElementHandler {
        boolean handleElement(boolean opening, String tag, Editable output, Attributes attributes);
    }
}
