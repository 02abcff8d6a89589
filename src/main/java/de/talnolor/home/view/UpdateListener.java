/*
 * Callback interface with one no-argument method that implementers use to react to an update.
 */
package de.talnolor.home.view;

public interface UpdateListener
{
	void onUpdate();
}
