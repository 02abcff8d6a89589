/*
 * Groups message tags under a container key and picks the tag that applies to a given message.
 * Containers are assembled through the nested builder, which only hands one out after a name was
 * given.
 */
package de.talnolor.app.config.messages;

import de.talnolor.data.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessageContainer {

    protected MessageContainer() {
    }

    protected String key;
    protected List<MessageTag> tags = new ArrayList<MessageTag>();

    public String getKey() {
        return key;
    }

    public List<MessageTag> getTags() {
        return tags;
    }

    /**
     * Finds the first tag of this container that the message carries.
     *
     * @param message the message whose tags are checked
     * @return the first matching tag, or null if none matches
     */
    public MessageTag findMatchingTag(Message message) {
        // Tags are tried in this container's list order, so when a message carries several of
        // them, the one added here first wins.
        Set<String> messageTags = message.getTags();
        if (messageTags != null && !messageTags.isEmpty()) {
            for (MessageTag tag : tags) {
                if (messageTags.contains(tag.getKey())) {
                    return tag;
                }
            }
        }
        return null;
    }

    protected static class Builder {
        private MessageContainer container;
        /**
         * 0 means no name yet, 1 means named and ready to build, -1 means already built.
         */
        private int state;

        protected Builder() {
            container = new MessageContainer();
            state = 0;
        }

        protected Builder(String name) {
            if (name == null) {
                throw new IllegalArgumentException("name must not be null");
            }
            container = new MessageContainer();
            container.key = name;
            state = 1;
        }

        public Builder addTag(MessageTag tag) {
            container.tags.add(tag);
            return this;
        }

        /**
         * A builder yields its container once; a second call, or any call on a builder made with
         * the no-argument constructor, throws IllegalStateException.
         */
        public MessageContainer build() {
            if (state == 1) {
                state = -1;
                return container;
            } else if (state == -1) {
                throw new IllegalStateException("builder already built");
            }
            throw new IllegalStateException("builder has no name set");
        }

    }

}
