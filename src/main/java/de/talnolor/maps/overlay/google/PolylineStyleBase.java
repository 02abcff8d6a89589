/*
 * Converts between line styles and Google Maps stroke patterns in both directions.
 */
package de.talnolor.maps.overlay.google;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;

import de.talnolor.maps.overlay5.PolylineStyles;

import java.util.ArrayList;
import java.util.List;

public abstract class PolylineStyleBase implements PolylineStyles {

	public abstract void release();

	public static List<PatternItem> toPattern(LineStyle style) {
		// A null pattern, which SOLID also yields, draws an unbroken line.
		if (style == null) {
			return null;
		}
		List<PatternItem> out = null;
		switch (style) {
		case DOTTED:
			out = new ArrayList<PatternItem>();
			out.add(new Dot());
			// Dotted is a dot then a 10 pixel gap; dashed is a 20 pixel dash then a 20 pixel gap.
			out.add(new Gap(10));
			break;
		case DASHED:
			out = new ArrayList<PatternItem>();
			out.add(new Dash(20));
			out.add(new Gap(20));
			break;
		}
		return out;
	}

	public static LineStyle toLineStyle(List<PatternItem> pattern) {
		if (pattern == null) {
			return LineStyle.SOLID;
		} else if (pattern.size() == 2 && (pattern.get(0) instanceof Dot && pattern.get(1) instanceof Gap)) {
			return LineStyle.DOTTED;
		} else if (pattern.size() == 2 && (pattern.get(0) instanceof Dash && pattern.get(1) instanceof Gap)) {
			return LineStyle.DASHED;
		} else {
			return LineStyle.SOLID;
		}
	}

}
