/*
 * Declares a result type with no fields beyond those of HCIServiceResult.
 */
package de.talnolor.hci.model;

public class HCIServiceResult_NotificationStore extends HCIServiceResult {
}
