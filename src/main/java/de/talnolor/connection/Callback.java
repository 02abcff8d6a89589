/*
 * Receives requests to redraw and changes to the enabled state.
 */
package de.talnolor.connection;

public interface Callback 
{
	public void onRefresh();
	public void onEnabledChanged(boolean enabled);
}
