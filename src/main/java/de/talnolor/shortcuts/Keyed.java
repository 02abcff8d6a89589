/*
 * Declares a single accessor returning a string key for an implementing object.
 */
package de.talnolor.shortcuts;

interface Keyed {

    String getKey();

}
