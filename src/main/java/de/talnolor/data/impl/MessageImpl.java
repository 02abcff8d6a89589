/*
 * Holds a message's texts, links, validity places, tags, color, style and group. It is filled once
 * through the nested MessageBuilder and read through the Message interface. The builder creates
 * one instance up front, and each setter writes straight into its fields. build hands that same
 * instance out and makes any later setter throw. equals compares track, text, source, destination
 * and platform. hashCode uses the first non-null of track, source and destination, and falls back
 * to text with platform.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.NamedItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * implements the corresponding interface
 *
 */
public class MessageImpl implements de.talnolor.data.Message, Serializable {

    private static final long serialVersionUID = 8232916643029808582L;

    private String shortText;
    private String longText;
    private String headline;
    private String subject;
    private String title;
    private String key;
    /**
     * -1 until setOrder runs; getDelay returns it.
     */
    private int order = -1;
    /**
     * 0 means no color; setColor fills in full alpha for any other value, and getLevel returns it.
     */
    private int color = 0;
    /**
     * Two lists of equal length once setLinks has run. They are null before that, so getPriority
     * reports 0 but getTextAt and getShortTextAt throw NullPointerException.
     */
    private List<String> urls, linkTexts;
    private NamedItem ref;
    /**
     * Returned by getLocation and getAltLocation respectively.
     */
    private Place fromTime, toTime;
    private int startPos = -1, endPos = -1;
    private boolean active;
    private Set<String> tags = new HashSet<>();
    private int level;
    private TalnolorDataTypes.MessageStyleType style;
    /**
     * Starts at DEFAULT, and setGroup ignores null, so the group is never null.
     */
    private TalnolorDataTypes.MessageGroup group = TalnolorDataTypes.MessageGroup.DEFAULT;

    /**
     * Instances come from MessageBuilder, which fills the fields directly.
     */
    protected MessageImpl() {
        // empty constructor
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof de.talnolor.data.Message)) {
            return false;
        }
        de.talnolor.data.Message intern = (de.talnolor.data.Message)obj;
        boolean retval = false;
        // Each field pair is compared null-safely in turn. A null on this side matches only a null
        // on the other side, and once retval is false every later check is skipped. Short text,
        // links, places, tags, color, level and style play no part.
        if(getTrack() != null) {
            retval = getTrack().equals(intern.getTrack());
        } else {
            retval = true;
        }
        if (retval && getTrack() == null) {
            if(intern.getTrack() == null) {
                retval = true;
            } else {
                retval = false;
            }
        }
        if (retval && getText() != null) {
            retval = getText().equals(intern.getText());
        }
        if (retval && getText() == null) {
            if(intern.getText() == null) {
                retval = true;
            } else {
                retval = false;
            }
        }
        if (retval && getSource() != null) {
            retval = getSource().equals(intern.getSource());
        }
        if (retval && getSource() == null) {
            if(intern.getSource() == null) {
                retval = true;
            } else {
                retval = false;
            }
        }
        if (retval && getDestination() != null) {
            retval = getDestination().equals(intern.getDestination());
        }
        if (retval && getDestination() == null) {
            if(intern.getDestination() == null) {
                retval = true;
            } else {
                retval = false;
            }
        }
        if (retval && getPlatform() == null) {
            if(intern.getPlatform() == null) {
                retval = true;
            } else {
                retval = false;
            }
        }
        if (retval && getPlatform() != null) {
            retval = getPlatform().equals(intern.getPlatform());
        }

        return retval;
    }

    @Override
    public int hashCode() {
        // Uses the first non-null of track, source and destination. Equal messages agree on all
        // three, so they take the same branch and hash alike.
        if (getTrack() != null) {
            return getTrack().hashCode();
        } else if (getSource() != null) {
            return getSource().hashCode();
        } else if (getDestination() != null) {
            return getDestination().hashCode();
        } else {
            // With all three values null, text and platform are hashed, which equals also
            // compares, so equal messages share a hash.
            return Objects.hash(getText(), getPlatform());
        }
    }

    @Override
    public String getText() {
        return title;
    }

    @Override
    public String getShortText() {
        return shortText;
    }

    @Override
    public String getSource() {
        return longText;
    }

    @Override
    public String getDestination() {
        return headline;
    }

    @Override
    public String getPlatform() {
        return subject;
    }

    @Override
    public String getTrack() {
        return key;
    }

    @Override
    public int getDelay() {
        return order;
    }

    @Override
    public int getPriority() {
        // Counts links: two urls give 2, and no links give 0.
        return urls != null ? urls.size() : 0;
    }

    @Override
    public String getTextAt(int index) {
        return urls.get(index);
    }

    @Override
    public String getShortTextAt(int index) {
        return linkTexts.get(index);
    }

    @Override
    public boolean isAlert() {
        return this.active;
    }

    @Override
    public Place getLocation() {
        return fromTime;
    }

    @Override
    public Place getAltLocation() {
        return toTime;
    }

    @Override
    public int getLevel() {
        return color;
    }

    @Override
    public NamedItem getAttribute() {
        return ref;
    }

    @Override
    public TalnolorDataTypes.MessageGroup getGroup() {
        return group;
    }

    @Override
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public int getIndex() {
        return level;
    }

    @Override
    public TalnolorDataTypes.MessageStyleType getStyle() {
        return style;
    }


    /**
     * builder class for message
     *
     */
    public static class MessageBuilder {

        private MessageImpl message;
        private boolean built;

        public MessageBuilder() {
            // The one instance created here is filled in place by every setter and returned by
            // build.
            message = new MessageImpl();
        }

        public de.talnolor.data.Message build() {
            // Returns the same instance on every call. From then on every setter throws
            // IllegalStateException, so the message cannot be changed through this builder.
            built = true;
            return message;
        }

        public MessageBuilder setKey(String key) {
            // Every setter starts with this check, so any setter called after build fails the same
            // way.
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.key = key;
            return this;
        }

        public MessageBuilder setLongText(String longText) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.longText = longText;
            return this;
        }

        public MessageBuilder setHeadline(String headline) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.headline = headline;
            return this;
        }

        public MessageBuilder setSubject(String subject) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.subject = subject;
            return this;
        }

        public MessageBuilder setTitle(String title) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.title = title;
            return this;
        }

        public MessageBuilder setShortText(String shortText) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.shortText = shortText;
            return this;
        }

        public MessageBuilder setOrder(int order) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.order = order;
            return this;
        }

        public MessageBuilder setColor(int color) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            // if color is set but there is no alpha information make it
            // opaque by setting the alpha channel to 0xFF.
            if (color != 0 && (color & 0xFF000000) == 0) {
                // For example, 0x336699 becomes 0xFF336699, while 0x80336699 keeps its alpha and 0
                // stays 0.
                color |= 0xFF000000;
            }
            // getLevel returns this value.
            message.color = color;
            return this;
        }

        public MessageBuilder setActive(boolean active) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.active = active;
            return this;
        }

        public MessageBuilder setValidity(Place fromTime, Place toTime) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.fromTime = fromTime;
            message.toTime = toTime;
            return this;
        }

        public MessageBuilder setPositions(int startPos, int endPos) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.startPos = startPos;
            message.endPos = endPos;
            return this;
        }

        public MessageBuilder setRef(NamedItem ref) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.ref = ref;
            return this;
        }

        public MessageBuilder setLinks(List<String> urls, List<String> linkTexts) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            // Both lists must be given, or both must be null, and they must be the same size. A
            // list beside a null, or sizes 3 and 2, throws IllegalArgumentException.
            if (urls != null && linkTexts == null || urls == null && linkTexts != null
                    || urls != null && linkTexts != null && urls.size() != linkTexts.size()) {
                throw new IllegalArgumentException("url arrays do not fit in size");
            }
            if (urls != null) {
                // Copies the lists, so later changes by the caller do not alter the message. Null
                // input becomes empty lists, so after this call the indexed link getters no longer
                // meet a null list.
                message.urls = new ArrayList<>(urls);
            } else {
                message.urls = new ArrayList<>();
            }
            if (linkTexts != null) {
                message.linkTexts = new ArrayList<>(linkTexts);
            } else {
                message.linkTexts = new ArrayList<>();
            }
            return this;
        }

        public MessageBuilder setGroup(TalnolorDataTypes.MessageGroup group) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            // A null group is ignored and the current one kept.
            if (group != null) {
                message.group = group;
            }
            return this;
        }

        public MessageBuilder addTag(String tag) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            // Tags go into a set, so adding the same tag twice keeps one copy.
            message.tags.add(tag);
            return this;

        }
        
        /**
         * Sets the level of the message.
         *
         * @param level The level
         *
         * @return This builder.
         */
        public MessageBuilder setLevel(int level) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            // getIndex returns this level; getLevel returns the color instead.
            message.level = level;
            return this;
        }

        public MessageBuilder setStyle(TalnolorDataTypes.MessageStyleType style) {
            if (built) {
                throw new IllegalStateException("instance already built");
            }
            message.style = style;
            return this;
        }
    }

}
