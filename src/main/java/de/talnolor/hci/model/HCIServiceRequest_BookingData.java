/*
 * Request subtype with no members of its own beyond HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_BookingData extends HCIServiceRequest {

}
