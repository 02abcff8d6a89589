/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.data.request.options;

class OptionsHelper {
}
