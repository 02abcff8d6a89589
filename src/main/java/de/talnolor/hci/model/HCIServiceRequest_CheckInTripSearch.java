/*
 * Request subtype that adds nothing to what HCIServiceRequest declares.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_CheckInTripSearch extends HCIServiceRequest {

}
