/*
 * Names the three line styles polyline overlays can draw.
 */
package de.talnolor.maps.overlay5;

public interface PolylineStyles {

	enum LineStyle {
		SOLID, DOTTED, DASHED
	}

}
