package de.talnolor.location.stationtable.entries;

/**
 * View model to show a plain text message.
 */
public class TextEntryViewModel {

    /**
     * The message is shown as given, without formatting.
     */
    private final CharSequence message;

    public TextEntryViewModel(CharSequence message) {
        this.message = message;
    }

    public CharSequence getMessage() {
        return message;
    }
}
