/*
 * Logout response carrying only the inherited status code.
 */
package de.talnolor.cloud.model;

public class LogoutResultData extends BaseResultData {


}
