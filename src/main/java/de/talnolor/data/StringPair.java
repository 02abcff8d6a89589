/*
 * Keeps one key string and one value string in public final fields, serializable together.
 */
package de.talnolor.data;

import java.io.Serializable;

/**
 * Serializable pair of strings.
 */
public class StringPair implements Serializable
{
    public final String key;
    public final String value;

    public StringPair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
