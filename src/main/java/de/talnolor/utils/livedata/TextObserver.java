/*
 * Observer that sets each emitted CharSequence as a TextView's text.
 */
package de.talnolor.utils.livedata;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/*package*/ final class TextObserver implements Observer<CharSequence> {
    final TextView textView;

    TextObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onChanged(CharSequence text) {
        applyText(text);
    }

    public void applyText(CharSequence text) {
        textView.setText(text);
    }
}
