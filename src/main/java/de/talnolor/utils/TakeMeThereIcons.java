/*
 * Finds or draws icons for take-me-there items. getTemplateDrawable tries a named icon from the
 * configured arrays, then the item's own bitmap, then a circle drawn from the icon name. A name's
 * position in the icon id array also indexes the parallel emoji, icon and text arrays. A non-zero
 * emoji code point is rendered as text into a bitmap sized like the home emoji; otherwise the icon
 * resource at that position is loaded. Rendered emoji and circle drawables share one static cache
 * keyed by their text, so the same text returns the same drawable instance across all instances.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TakeMeThereIcons {
    final Context context;
    final Resources resources;
    final String[] iconIds;
    /**
     * Created lazily by getCache and shared by every instance; the shown code never removes
     * entries.
     */
    private static Map<String, Drawable> drawableCache;
    private final int emojiWidth;
    private final int emojiHeight;
    private final float emojiScale;

    public TakeMeThereIcons(Context context) {
        this.context = context;
        this.resources = context.getResources();

        this.iconIds = resources.getStringArray(R.array.haf_takemethere_icon_ids);

        // The home emoji's minimum size fixes the bitmap size for every rendered emoji.
        Drawable emoji = ContextCompat.getDrawable(context, R.drawable.haf_emoji_home);
        emojiWidth = emoji.getMinimumWidth();
        emojiHeight = emoji.getMinimumHeight();

        TypedValue value = new TypedValue();
        // Resolves the dimension resource as a raw float; renderEmoji uses it as the fraction of
        // bitmap height the font box should span.
        resources.getValue(R.dimen.haf_takemethere_emoji_scale, value, true);
        emojiScale = value.getFloat();
    }

    public Drawable getTemplateDrawable(TakeMeThereItem takeMeThereItem) {
        // The subtitle, not the icon name, is looked up first as a named icon.
        Drawable icon = getIconDrawable(takeMeThereItem.getSubtitle());
        if (icon == null) {
            icon = getBitmapDrawable(takeMeThereItem);
        }
        if (icon == null) {
            icon = getEmojiDrawable(takeMeThereItem.getIconName());
        }
        return icon;
    }

    public Drawable getIconDrawable(String icon) {
        int id = indexOfIcon(icon);
        if (id < 0) {
            return null;
        }

        String emojiText = getEmojiText(id);
        // A configured emoji takes precedence over the drawable resource at the same index.
        if (emojiText != null) {
            return getEmojiDrawableCached(emojiText);
        }

        Drawable drawable = null;
        TypedArray arr = resources.obtainTypedArray(R.array.haf_takemethere_icons);
        int resourceId = arr.getResourceId(id, 0);
        if (resourceId != 0) {
            drawable = ContextCompat.getDrawable(context, resourceId);
        }
        // Recycling releases the typed array, so it must come after the resource id has been read.
        arr.recycle();

        return drawable;
    }

    public Drawable getBitmapDrawable(TakeMeThereItem takeMeThereItem) {
        if (takeMeThereItem.getImage() == null) {
            return null;
        }
        return new BitmapDrawable(resources, takeMeThereItem.getImage());
    }

    public Drawable getEmojiDrawable(String emoji) {
        if (emoji == null || emoji.length() == 0) {
            return null;
        }
        // Keyed by the raw name; on a miss the mask bitmap is decoded again, and the circle is
        // drawn from the name onto it.
        if (getCache().containsKey(emoji)) {
            return getCache().get(emoji);
        } else {
            Bitmap bitmap = DrawableUtils.drawInitialsCircle(context, emoji, BitmapFactory.decodeResource(resources, R.drawable.haf_emoji_mask, null));
            BitmapDrawable result = new BitmapDrawable(resources, bitmap);
            getCache().put(emoji, result);
            return result;
        }
    }

    /**
     * Generate the abbreviation of the given text that should have a length of up to maxchars, e.g.<br>
     * {@code abbreviate("Abc", 1)} => "A"<br>
     * {@code abbreviate("Abc DEF", 2)} => "AD"
     *
     * @param text     String to be abbreviated.
     * @param maxchars Constraint for length of result.
     */
    public static String abbreviate(String text, int maxchars) {
        // short enough to be used as it is
        if (text.length() > 0 && text.length() <= maxchars) {
            return text.toUpperCase();
        } else {
            // get the first character of every space-separated word, preferring capital letters
            Pattern p = Pattern.compile("((^| )[\\wÄÁÀÂÅÆÉÈÊÎÖÓÒÔØÜÚÙÛäáàâåæéèêîöóòôøüúùû])");
            Matcher m = p.matcher(text);

            String caps = "";
            String fifo = "";

            // fifo gathers first characters up to maxchars, and caps gathers only the uppercase
            // ones; the loop stops once caps is full. For "Abc DEF" with 2, the matches "A" and "
            // D" trim to "A" and "D", giving "AD".
            while (m.find() && caps.length() < maxchars) {
                String word = m.group().trim();
                if (fifo.length() < maxchars) {
                    fifo = fifo + word;
                }
                if (Character.isUpperCase(word.charAt(0))) {
                    caps = caps + word;
                }
            }
            // Capital initials win even when there are fewer of them, e.g. "Main street" gives "M"
            // rather than "MS".
            if (caps.length() > 0) {
                return caps;
            }
            if (fifo.length() > 0) {
                return fifo.toUpperCase();
            }
            // Reached for empty text or text with no matching character.
            return "?";
        }
    }

    /**
     * Generate the 2-letter initials for the given text.<br>
     * See {@link #abbreviate(String, int)} for more examples.
     *
     * @param text The text.
     */
    public static String initials(String text) {
        return abbreviate(text, 2);
    }

    public String getIconText(String iconName) {
        int id = indexOfIcon(iconName);
        if (id < 0) {
            return null;
        }

        String[] arr = resources.getStringArray(R.array.haf_takemethere_texts);
        // The texts array may be shorter than the ids array; positions beyond it give null.
        return (id >= 0 && id < arr.length) ? arr[id] : null;
    }

    public String[] getIconIds() {
        return iconIds;
    }

    public TakeMeThereItem getTemplate(int index) {
        // Each template entry is an index into iconIds, so a template's icon name and text come
        // from the same position.
        int[] templateIcons = resources.getIntArray(R.array.haf_takemethere_template_icons);
        if (index >= templateIcons.length) {
            return null;
        }
        String iconName = iconIds[templateIcons[index]];

        return new TakeMeThereItem(getIconText(iconName), iconName, null, index);
    }

    public int getTemplateCount() {
        int[] templateIcons = resources.getIntArray(R.array.haf_takemethere_template_icons);
        return templateIcons.length;
    }

    /**
     * Finds the index of the given icon name.
     *
     * @param iconName Name of icon to find.
     * @return Index of icon inside regular arrays or -1 if no icon with the
     * given name can be found.
     */
    private int indexOfIcon(String iconName) {
        int i;
        if (iconName == null) {
            return -1;
        }
        for (i = 0; i < iconIds.length; i++) {
            if (iconName.equals(iconIds[i])) {
                return i;
            }
        }
        return -1;
    }

    private String getEmojiText(int id) {
        int[] emojis = resources.getIntArray(R.array.haf_takemethere_emojis);
        String result = null;
        // A zero entry means no emoji for that icon, and ids past the array length also give null.
        if (id < emojis.length && emojis[id] != 0) {
            int codePoint = emojis[id];
            try {
                // Character.toChars yields a surrogate pair for supplementary code points; an
                // invalid code point throws and leaves the result null.
                return String.copyValueOf(Character.toChars(codePoint));
            } catch (Exception ignored) {
            }
        }
        return result;
    }


    /**
     * Synchronized so that concurrent first calls create only one map.
     */
    private static synchronized Map<String, Drawable> getCache() {
        if (drawableCache == null) {
            drawableCache = new Hashtable<>();
        }
        return drawableCache;
    }

    private Drawable getEmojiDrawableCached(String emojiText) {
        Drawable result;
        if (getCache().containsKey(emojiText)) {
            result = getCache().get(emojiText);
        } else {
            Bitmap bitmap = renderEmoji(emojiText);
            result = new BitmapDrawable(resources, bitmap);
            getCache().put(emojiText, result);
        }
        return result;
    }

    private Bitmap renderEmoji(String emojiText) {
        Bitmap result = Bitmap.createBitmap(emojiWidth, emojiHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint p = new Paint();

        // Measure text size
        p.setTextSize(100);
        Paint.FontMetrics m = p.getFontMetrics();
        p.setTextSize(100f * emojiScale * emojiHeight / (m.bottom - m.top));
        m = p.getFontMetrics();
        p.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x is the horizontal midpoint. The baseline sits at
        // -top/(bottom-top) of the height, so with scale 1 the font box exactly fills the bitmap.
        c.drawText(emojiText, emojiWidth / 2, emojiHeight * -m.top / (m.bottom - m.top), p);

        return result;
    }

}
