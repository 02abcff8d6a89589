/*
 * Callback interface with one no-argument method that implementers use to react to a close.
 */
package de.talnolor.home.view;

public interface CloseListener
{
	void onClose();
}
