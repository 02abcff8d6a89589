/*
 * Bindable model for the initials screen. It holds the typed text and renders a preview drawable
 * from it, and it notifies bindings only when the text actually changes.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.utils.TakeMeThereIcons;

public class TakeMeThereInitialsEditModel extends BaseObservable {

    private String initials;
    private TakeMeThereIcons iconFactory;

    public TakeMeThereInitialsEditModel(Context context, String initialsText) {
        this.initials = initialsText;
        this.iconFactory = new TakeMeThereIcons(context);
    }

    @Bindable
    public String getInitials() {
        return initials;
    }

    @Bindable
    public Drawable getIcon() {
        // The preview is rebuilt from the current text on every call; nothing is cached.
        return iconFactory.getEmojiDrawable(initials);
    }

    void setInitials(String text) {
        // Identical text returns early, so repeated text callbacks cause no rebinding. The text
        // must not be null.
        if (text.equals(initials))
            return;

        initials = text;
        notifyPropertyChanged(61);
        notifyPropertyChanged(37);
    }

    public void onInitialsChanged(CharSequence s, int start, int before, int count) {
        // Null text from the field is treated as an empty string.
        setInitials(s==null? "" : s.toString());
    }
}
