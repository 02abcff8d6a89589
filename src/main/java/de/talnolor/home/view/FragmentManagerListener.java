/*
 * Callback interface that hands an implementer a fragment manager to attach to.
 */
package de.talnolor.home.view;

public interface FragmentManagerListener
{
	void attachTo(androidx.fragment.app.FragmentManager fragmentManager);
}
