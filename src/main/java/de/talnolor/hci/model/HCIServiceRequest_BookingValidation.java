/*
 * Request subtype that declares nothing beyond what HCIServiceRequest holds.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_BookingValidation extends HCIServiceRequest {

}
