package de.talnolor.utils;

import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Binding adapters that the generated data-binding classes call for attributes without a plain
 * setter.
 */
public final class DataBindingAdapters {

    private DataBindingAdapters() {
    }

    public static void setHtmlText(TextView view, String html) {
        ViewHelper.setHtmlText(view, html);
    }

    public static void setHtmlText(WebView view, String html) {
        // A null html loads an empty page.
        view.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    /**
     * @param style a Typeface style (Typeface.NORMAL, BOLD, ...)
     */
    public static void setTextStyle(TextView view, int style) {
        // Typeface.create keeps the family and asks for the style. Passing the style to
        // setTypeface as well lets the view fake bold or italic where the family lacks it.
        view.setTypeface(Typeface.create(view.getTypeface(), style), style);
    }
}
