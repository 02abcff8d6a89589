/*
 * Request subtype declaring no members of its own beyond HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_CheckInLocationStore extends HCIServiceRequest {

}
