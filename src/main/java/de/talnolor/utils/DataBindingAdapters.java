package de.talnolor.utils;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters used by the generated data-binding classes.
 */
public class DataBindingAdapters {

    /** The style is one of the Typeface constants (NORMAL, BOLD, ...). */
    @BindingAdapter("textStyle")
    public static void setTextStyle(TextView view, int style) {
        view.setTypeface(view.getTypeface(), style);
    }

    @BindingAdapter("htmlText")
    public static void setHtmlText(TextView view, String html) {
        ViewHelper.setHtmlText(view, html != null ? html : "");
    }
}
