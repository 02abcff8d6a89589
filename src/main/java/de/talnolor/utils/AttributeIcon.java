/*
 * Maps an attribute name or raw key to a slot index, then uses that index to pick an icon drawable
 * and a fallback text from parallel resource arrays. The name-to-index table is a properties
 * resource, loaded once into a static cache shared by all instances. getText also builds dynamic
 * text from the attribute's aliases. Aliases starting with "$" are markers whose arguments sit in
 * the following alias entries.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import de.talnolor.common.R;
import de.talnolor.data.Describable;
import de.talnolor.data.result.HciUtils;

import java.util.Hashtable;

public class AttributeIcon {
	private final Describable attribute;
	private final int iconIndex;
	private final Context context;
	/**
	 * Shared by all instances and filled on the first lookup, using the context of whichever
	 * instance looks up first.
	 */
	private static Hashtable<String, String>  attributeCache;

	/**
	 * Builds the icon from a bare key with no Describable, so getText can only use the text array.
	 */
	public AttributeIcon(Context context, String key){
		this.context = context;
		this.attribute = null;
		this.iconIndex = parseIndex(key);
	}

	/**
	 * The attribute must be non-null, because its name is read immediately to find the index.
	 */
	public AttributeIcon(Context context, Describable attribute) {
		this.context = context;
		this.attribute = attribute;
		this.iconIndex = parseIndex(attribute.getName());
	}

	/**
	 * Returns -1 on any exception, which covers a null key, a key missing from the table
	 * (Integer.parseInt(null) throws) and a non-numeric entry. Getters treat -1 as "no slot".
	 */
	private int parseIndex(String key) {
		try {
			String icon = getAttributeMap().get(key.trim());
			return Integer.parseInt(icon);
		} catch (Exception e) {
			return -1;
		}
	}

	private Hashtable<String, String> getAttributeMap() {
		if (attributeCache == null){
			attributeCache = AppUtils.loadRawProperties(context, "haf_attrib");
		}
		return attributeCache;
	}

	/**
	 * An index outside the array, including -1, falls back to the default drawable. A slot without
	 * a resource falls back to it too.
	 */
	public int getIconResId() {
		TypedArray typedArrayImages = context.getResources().obtainTypedArray(R.array.haf_attribute_icons);

		int icon = R.drawable.haf_attribute_default;
		if (iconIndex >= 0 && iconIndex < typedArrayImages.length()) {
			icon = typedArrayImages.getResourceId(iconIndex, R.drawable.haf_attribute_default);
		}
		typedArrayImages.recycle();

		return icon;
	}

	/**
	 * Unlike getIconResId, this does not count the default drawable. It is true only when the
	 * index is in range and the slot holds a real resource id.
	 */
	public boolean hasIcon() {
		TypedArray typedArrayImages = context.getResources().obtainTypedArray(R.array.haf_attribute_icons);

		boolean result = iconIndex >= 0 && iconIndex < typedArrayImages.length()
				&& typedArrayImages.getResourceId(iconIndex, -1) != -1;
		typedArrayImages.recycle();

		return result;
	}

	public Drawable getIcon() {
		return androidx.core.content.ContextCompat.getDrawable(context, getIconResId());
	}

	/**
	 * Tries four sources in order: text built from "$" aliases, then the attribute code, then the
	 * entry at iconIndex in the text array, then "". The method therefore never returns null.
	 */
	public String getText() {
		String attributeText = buildDynamicText();
		if (attributeText == null || attributeText.length() == 0){
			if (attribute != null){
				attributeText = attribute.getCode();
			}
		}

		if (attributeText == null || attributeText.length() == 0) {
			String[] typedArrayTexts = context.getResources().getStringArray(R.array.haf_attribute_texts);
			if (iconIndex >= 0 && iconIndex < typedArrayTexts.length) {
				attributeText = typedArrayTexts[iconIndex];
			}
		}

		if (attributeText == null) {
			attributeText = "";
		}
		return attributeText;
	}

	/**
	 * Joins the texts of all "$" marker aliases with single spaces. A space is added only once
	 * result is non-empty. It returns null instead of "" when nothing was produced, so getText can
	 * fall through.
	 */
	private String buildDynamicText() {
		if (attribute == null){
			return null;
		}

		String result = "";
		for (int attPos = 0; attPos < attribute.getAliases().length; attPos++) {
			String alias = attribute.getAliases()[attPos];
			if (alias == null || !alias.startsWith("$")){
				continue;
			}

			if (result.length() > 0){
				result += " ";
			}
			String attributeText = buildAttributeText(attPos);

			if (attributeText != null){
				result += attributeText;
			}
		}

		if (result.length() > 0) {
			return result;
		}

		return null;
	}

	/**
	 * Each marker reads its arguments from the next alias slot (or the next two for $ZONE_ARR). It
	 * returns null when those slots are missing or empty, and for unknown markers. Example:
	 * aliases ["$DIST", "250"] parses 250 and passes DisplayFormatter.formatDistance's result into
	 * attrib_text_distance.
	 */
	private String buildAttributeText(int attPos) {
		if (attribute.getAliases().length < attPos) return null;
		final String alias = attribute.getAliases()[attPos];
        switch (alias) {
            case "$WALK_TEXT":     // Dynamischer Text bei Walk
                if (attribute.getAliases().length <= (attPos + 1)) {
                    return null;
                }
                final String walkText = attribute.getAliases()[attPos + 1];

                // An empty or null walk text still yields the default walk string rather than
                // null.
                return (walkText != null && walkText.length() != 0)
                        ? walkText
                        : context.getResources().getString(R.string.attrib_text_walk_default);
            case "$DIST":          // Dynamischer Text für Distance
                if (attribute.getAliases().length <= (attPos + 1)) {
                    return null;
                }
                final String dist = attribute.getAliases()[attPos + 1];
                if (dist != null && dist.length() != 0) {
                    final int distance = Integer.parseInt(dist);

                    final String formattedDistance = DisplayFormatter.formatDistance(context, distance);
                    return context.getResources().getString(R.string.attrib_text_distance, formattedDistance);

                } else {
                    return null;
                }
            case "$DUR_W2C":
            case "$DUR_W2D":
            case "$DUR_ST":        // Dynamischer Text für Dauer
                // The three duration markers share one path. Only the format string differs,
                // chosen by the alias.
                int resId;
                if (alias.equals("$DUR_W2C")) {
                    resId = R.string.attrib_text_dur_w2c;
                } else if (alias.equals("$DUR_W2D")) {
                    resId = R.string.attrib_text_dur_w2d;
                } else {
                    resId = R.string.attrib_text_dur_st;
                }

                if (attribute.getAliases().length <= (attPos + 1)) {
                    return null;
                }
                final String dur = attribute.getAliases()[attPos + 1];
                if (dur != null && dur.length() != 0) {
                    // The duration text is parsed by HciUtils.parseTime before formatting, so it
                    // must be in the form that method accepts.
                    final String formatted = DisplayFormatter.formatTimeOrPlaceholder(context, HciUtils.parseTime(dur), true);
                    return context.getResources().getString(resId, formatted);
                } else {
                    return null;
                }
            case "$ZONE_ARR":      // Dynamischer Text für Zone und ID
                if (attribute.getAliases().length <= (attPos + 1)) {
                    return null;
                }
                if (attribute.getAliases().length <= (attPos + 2)) {
                    return null;
                }
                final String zone = attribute.getAliases()[attPos + 1];
                final String id = attribute.getAliases()[attPos + 2];
                // Both zone and id must be non-empty. Otherwise the marker contributes nothing.
                return (zone != null && zone.length() != 0 && id != null && id.length() != 0)
                        ? context.getResources().getString(R.string.attrib_text_az_id, zone, id) : null;
        }
        return null;
    }
}
