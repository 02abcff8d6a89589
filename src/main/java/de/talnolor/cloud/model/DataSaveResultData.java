/*
 * Result of a data-safe save, carrying only the inherited status code.
 */
package de.talnolor.cloud.model;

public class DataSaveResultData extends BaseResultData {

}
