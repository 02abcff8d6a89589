package de.talnolor.hci.support;

import de.talnolor.gson.ExclusionStrategy;
import de.talnolor.gson.FieldAttributes;
import de.talnolor.gson.annotations.Extension;

import java.util.Arrays;

/**
 * Writes a field marked @Extension only when the configured protocol extension is one of its
 * extensions.
 */
class ExtensionExclusionStrategy implements ExclusionStrategy {

    private final String extension;

    ExtensionExclusionStrategy(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        Extension ext = f.getAnnotation(Extension.class);
        // Fields without @Extension are never skipped; with no extension configured (null), every
        // @Extension field is skipped.
        return ext != null && !Arrays.asList(ext.value()).contains(extension);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
