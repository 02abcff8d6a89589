/*
 * Request subtype with an empty body; it carries only inherited state.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_CheckInLocationSearch extends HCIServiceRequest {

}
