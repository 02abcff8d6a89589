/*
 * An HCI model type with no fields or methods of its own.
 */
package de.talnolor.hci.model;

public class HCIChatMessage {

}
