/*
 * Request subtype that adds no fields or methods to HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_BookingAssortment extends HCIServiceRequest {

}
