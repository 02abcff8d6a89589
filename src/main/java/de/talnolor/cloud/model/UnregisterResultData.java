/*
 * Unregister response carrying only the inherited status code.
 */
package de.talnolor.cloud.model;

public class UnregisterResultData extends BaseResultData {

}
