/*
 * Request subtype that declares no members beyond HCIServiceRequest.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_GeoFeatureDetails extends HCIServiceRequest {

}
