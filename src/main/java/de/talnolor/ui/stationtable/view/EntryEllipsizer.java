/*
 * Runnable posted to the time view of a StationTableEntryGroupedView. Once layout has run, it
 * ellipsizes the view model's full rows text to the view's inner width. It then cuts the result
 * back to the end of the last EmptyUtils span.
 */
package de.talnolor.ui.stationtable.view;

import android.text.Spanned;
import android.text.TextUtils;

import de.talnolor.utils.EmptyUtils;

class EntryEllipsizer implements Runnable {
    final StationTableEntryGroupedView view;

    EntryEllipsizer(StationTableEntryGroupedView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int availableWidth = view.timeView.getWidth()
                - view.timeView.getPaddingRight() - view.timeView.getPaddingLeft();

        // A width of zero or less means the view has not been measured yet; empty text needs no
        // ellipsizing.
        if ((availableWidth <= 0) || (view.timeView.getText().length() <= 0)) {
            return;
        }

        CharSequence ellipsizedText = TextUtils.ellipsize(view.viewModel.buildRowsText(),
                view.timeView.getPaint(), availableWidth, TextUtils.TruncateAt.END);

        if (ellipsizedText instanceof Spanned) {
            Spanned ellipsizedTextSpanned = (Spanned) ellipsizedText;
            EmptyUtils[] spans = ellipsizedTextSpanned.getSpans(0, ellipsizedText.length(), EmptyUtils.class);
            int maxEnd = 0;
            for (int i = 0; i < spans.length; i++) {
                if (maxEnd < ellipsizedTextSpanned.getSpanEnd(spans[i])) {
                    maxEnd = ellipsizedTextSpanned.getSpanEnd(spans[i]);
                }
            }

            // Example: spans ending at 5 and 12 in a 15-character result keep characters 0 to 12.
            // With no spans, maxEnd stays 0 and the text becomes empty.
            ellipsizedText = ellipsizedText.subSequence(0, maxEnd);
        }

        view.timeView.setText(ellipsizedText);
    }
}
