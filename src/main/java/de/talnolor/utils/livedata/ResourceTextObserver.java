/*
 * Observer that turns a ResourceText into the TextView's text, resolving it through the view's own
 * context.
 */
package de.talnolor.utils.livedata;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/*package*/ final class ResourceTextObserver implements Observer<ResourceText> {

    final TextView textView;

    ResourceTextObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onChanged(ResourceText resourceText) {
        applyResourceText(resourceText);
    }

    public void applyResourceText(ResourceText resourceText) {
        // A null ResourceText is ignored, and the previous text stays.
        if (resourceText != null) {
            // Without args, the resource id is set directly. With args, getString formats it; for
            // example, a string with one placeholder and args {3} shows 3 in its place.
            if (resourceText.args == null) {
                textView.setText(resourceText.resId);
            } else {
                textView.setText(textView.getContext().getString(resourceText.resId, resourceText.args));
            }
        }
    }
}
