/*
 * Wraps one piece of server content as an InfoText, converting its type into the app's ContentType
 * and keeping the content string unchanged as the code.
 */
package de.talnolor.data.result;

import de.talnolor.data.ContentType;
import de.talnolor.data.InfoText;
import de.talnolor.hci.model.HCIContentType;

public class ContentItem implements InfoText {
    private ContentType contentType;
    private String contentValue;

    /**
     * UNDEF and any type not listed map to WITHOUT_CONTENT. A null type throws
     * NullPointerException at the switch. contentVal is stored as given, including null.
     */
    public ContentItem(HCIContentType type, String contentVal) {
        switch (type) {
        case APP_CTX:
            contentType = ContentType.APP_CTX;
            break;
        case HTML:
            contentType = ContentType.HTML;
            break;
        case UNDEF:
            contentType = ContentType.WITHOUT_CONTENT;
            break;
        case URL_APP:
            contentType = ContentType.URL_APP;
            break;
        case URL_EXT:
            contentType = ContentType.URL_EXT;
            break;
        case URL_INT:
            contentType = ContentType.URL_INT;
            break;
        case URL_UNIVERSAL:
            contentType = ContentType.URL_UNIVERSAL;
            break;
        case LIB_TARIFF:
            contentType = ContentType.TARIFF_WITH_LIB;
            break;
        case WEBVIEW_TARIFF:
            contentType = ContentType.TARIFF_WITH_WEB;
            break;
        default:
            contentType = ContentType.WITHOUT_CONTENT;
        }

        contentValue = contentVal;
    }

    @Override
    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Returns the raw content value passed to the constructor.
     */
    @Override
    public String getCode() {
        return contentValue;
    }

}
