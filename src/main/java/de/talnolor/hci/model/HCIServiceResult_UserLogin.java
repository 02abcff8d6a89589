/*
 * Result subtype adding no fields or methods to HCIServiceResult.
 */
package de.talnolor.hci.model;

public class HCIServiceResult_UserLogin extends HCIServiceResult {

}
