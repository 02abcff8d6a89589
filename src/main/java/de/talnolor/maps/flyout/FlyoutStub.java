/*
 * Declares an empty package-private class with no members.
 */
package de.talnolor.maps.flyout;

class FlyoutStub {
	
}
