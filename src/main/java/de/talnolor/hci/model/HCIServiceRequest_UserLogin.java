/*
 * Request subtype declaring nothing beyond HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_UserLogin extends HCIServiceRequest {

}
