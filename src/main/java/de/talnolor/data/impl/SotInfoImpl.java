package de.talnolor.data.impl;

import de.talnolor.data.SotSettings;
import de.talnolor.data.TalnolorDataTypes;

/**
 * The on-trip position of a connection search: the mode, the train name, the train number, the
 * stop reached, the next stop and the stop's link text. Any field but the mode may be null.
 */
public class SotInfoImpl implements SotSettings {
    /**
     * Every field is final, so the values never change after construction.
     */
    private final TalnolorDataTypes.SotMode mode;
    private final String title;
    private final String subtitle;
    private final String footer;
    private final String note;
    private final String url;

    /**
     * Values are stored without checks, in parameter order; footer comes before note here, while
     * the getters list note first.
     */
    public SotInfoImpl(TalnolorDataTypes.SotMode mode, String title, String subtitle, String footer, String note, String url) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.note = note;
        this.url = url;
    }

    @Override
    public TalnolorDataTypes.SotMode getSotMode() {
        return mode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String getFooter() {
        return footer;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
