/*
 * Holds a piece of info text with a content type and a code.
 */
package de.talnolor.data;

public interface InfoText {
   ContentType getContentType();

   String getCode();
}
