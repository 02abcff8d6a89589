/*
 * Contract for holders of messages that are read by index.
 */
package de.talnolor.data;

public interface ItemList {
	int messageCount();
	Message getMessage(int idx);
}
