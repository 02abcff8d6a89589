/*
 * Wraps another Message and forwards every getter to it unchanged, adding only a marked flag and
 * an equals that can also compare short texts. Equality first asks the wrapped message, and a
 * stricter short-text check applies only when this wrapper is marked and the other object is a
 * wrapper too.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.NamedItem;

import java.util.Set;

/**
 * Message that delegates to a wrapped message; when marked, equals also compares the short text.
 */
public class DelegatingMessage implements Message {

    /**
     * Receives every forwarded call; the constructor stores it as given, so a null here throws a
     * NullPointerException on the first getter call.
     */
    private Message wrapped;
    /**
     * Controls the short-text comparison in equals; it starts false.
     */
    private boolean marked;

    public DelegatingMessage(Message wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public String getText() {
        return wrapped.getText();
    }

    @Override
    public String getShortText() {
        return wrapped.getShortText();
    }

    @Override
    public String getSource() {
        return wrapped.getSource();
    }

    @Override
    public String getDestination() {
        return wrapped.getDestination();
    }

    @Override
    public String getPlatform() {
        return wrapped.getPlatform();
    }

    @Override
    public String getTrack() {
        return wrapped.getTrack();
    }

    @Override
    public int getDelay() {
        return wrapped.getDelay();
    }

    @Override
    public int getPriority() {
        return wrapped.getPriority();
    }

    @Override
    public String getTextAt(int width) {
        return wrapped.getTextAt(width);
    }

    @Override
    public String getShortTextAt(int width) {
        return wrapped.getShortTextAt(width);
    }

    @Override
    public boolean isAlert() {
        return wrapped.isAlert();
    }

    @Override
    public Place getLocation() {
        return wrapped.getLocation();
    }

    @Override
    public Place getAltLocation() {
        return wrapped.getAltLocation();
    }

    @Override
    public int getLevel() {
        return wrapped.getLevel();
    }

    @Override
    public NamedItem getAttribute() {
        return wrapped.getAttribute();
    }

    @Override
    public TalnolorDataTypes.MessageGroup getGroup() {
        return wrapped.getGroup();
    }

    @Override
    public Set<String> getTags() {
        return wrapped.getTags();
    }

    @Override
    public int getIndex() {
        return wrapped.getIndex();
    }

    @Override
    public TalnolorDataTypes.MessageStyleType getStyle() {
        return wrapped.getStyle();
    }

    public boolean isMarked() {
        return marked;
    }

    @Override
    public boolean equals(Object o) {
        // The base result is the wrapped message's own equals applied to o as passed.
        boolean equals = wrapped.equals(o);

        if (equals && o instanceof DelegatingMessage) {
            DelegatingMessage dm = (DelegatingMessage) o;

            // When marked, a pair the wrapped message calls equal can still differ by short text.
            // Two null short texts count as equal, while null against "S1" gives false. A false
            // base result is never turned into true.
            if (isMarked() && getShortText() != null) {
                return getShortText().equals(dm.getShortText());
            } else if (isMarked() && getShortText() == null) {
                return dm.getShortText() == null;
            }
        }

        return equals;
    }
}
