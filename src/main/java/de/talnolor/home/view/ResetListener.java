/*
 * Callback interface with one no-argument method that implementers use to react to a reset.
 */
package de.talnolor.home.view;

public interface ResetListener
{
	void onReset();
}
