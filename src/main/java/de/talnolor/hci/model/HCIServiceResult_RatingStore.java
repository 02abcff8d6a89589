/*
 * Adds no fields or methods; its content is whatever HCIServiceResult defines.
 */
package de.talnolor.hci.model;

public class HCIServiceResult_RatingStore extends HCIServiceResult {

}
