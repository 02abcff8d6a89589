/*
 * Request subtype adding no fields or methods to HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_CheckInJourneySearch extends HCIServiceRequest {

}
