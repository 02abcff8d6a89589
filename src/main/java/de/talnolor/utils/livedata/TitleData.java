package de.talnolor.utils.livedata;

/**
 * A screen title handed through LiveData, as a string resource.
 */
public class TitleData {
    public final int text;

    /**
     * text is a string resource id and has to be resolved through a Context before it is shown.
     */
    public TitleData(int text) {
        this.text = text;
    }
}
