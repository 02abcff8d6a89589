/*
 * Request subtype with an empty body, holding only inherited state.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_FeedbackSearch extends HCIServiceRequest {

}
