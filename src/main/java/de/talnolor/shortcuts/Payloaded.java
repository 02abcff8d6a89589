/*
 * Declares a single accessor returning a string payload for an implementing object.
 */
package de.talnolor.shortcuts;

interface Payloaded {

    String getPayload();

}
