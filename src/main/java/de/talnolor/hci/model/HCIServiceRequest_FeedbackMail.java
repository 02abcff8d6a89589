/*
 * Request subtype with no fields or methods beyond its base class.
 */
package de.talnolor.hci.model;

public class HCIServiceRequest_FeedbackMail extends HCIServiceRequest {

}
