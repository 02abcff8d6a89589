/*
 * An EditText that can cap how many lines the user may enter. Each constructor appends a
 * line-limit input filter to the filters the widget already has, then reads the limit from the
 * LimitLinesEditText styleable. The filter counts newline characters, and when inserted text would
 * push the total past the limit it keeps only the part before the first newline that goes over.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.Arrays;

public class LimitLinesEditText extends AppCompatEditText {
    /**
     * Maximum number of lines; zero or less, which is also the value when no attribute is given,
     * turns the filter off.
     */
    private int lineLimit;

    public LimitLinesEditText(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public LimitLinesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LimitLinesEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        // The current filters are copied into a list so the new filter is added after them instead
        // of replacing them.
        ArrayList<InputFilter> inputFilters = new ArrayList<>(Arrays.asList(getFilters()));
        inputFilters.add(new LineLimitFilter());
        setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()])); // add LineLimitFilter to filters

        if (attrs != null) {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LimitLinesEditText, 0, 0);
            if (styledAttributes != null) {
                // Reads the first attribute of the styleable, with 0 as the default.
                lineLimit = styledAttributes.getInteger(0, 0);
            }
        }
    }

    private class LineLimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (lineLimit <= 0) {
                return null; // keep original
            }

            // Newlines still allowed: with lineLimit 3 and one newline already in the text, keep
            // is 1.
            int keep = lineLimit - 1 - countNewlines(dest.toString());

            // Continuing that example, inserting a, newline, b, newline, c adds two newlines, and
            // 2 + 1 > 2, so the loop runs: the newline at index 1 drops count to 0, the one at
            // index 3 drops it to -1, end becomes 3 and a, newline, b is kept.
            if (countNewlines(source.toString()) + countNewlines(dest.toString()) > lineLimit - 1) {
                int count = keep;

                String sourceString = source.toString();
                for (int sourceIndex = 0; sourceIndex < sourceString.length(); sourceIndex++) {
                    if (sourceString.charAt(sourceIndex) == '\n') {
                        count--;
                    }
                    if (count < 0) {
                        end = sourceIndex;
                        break;
                    }
                }

                return source.subSequence(start, end);
            }
            else {
                return null; // keep original
            }
        }

        /**
         * Gives 0 for null.
         */
        private int countNewlines(String s) {
            int newlines = 0;
            if (s != null) {
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == '\n') {
                        newlines++;
                    }
                }
            }

            return newlines;
        }
    }
}
