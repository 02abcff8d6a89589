/*
 * Turns drawable resources into icons and bitmaps: name-based product and message icons,
 * change-rating icons, sampled and scaled loading, masking, initials circles, PNG bytes and a
 * forced tinted render. Name lookups use getIdentifier and give null or a fallback for unknown
 * names, while id lookups go through getDrawableById. loadScaledBitmap sends vector resources
 * through tintForDisplay, toBitmap and scaleBitmap, and raster ones through a two-pass
 * BitmapFactory decode. The scratch canvas and the message icon cache are static and shared by all
 * callers.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.TimedSection;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DrawableUtils {

    /**
     * One-pixel canvas that renderTinted draws onto only for the side effect of rendering; its
     * pixels are never read, and callers lock on it because it is static.
     */
    private static final Canvas scratchCanvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    /**
     * Only found (non-zero) ids are stored, so unknown names are looked up again on each call.
     */
    private static final Map<String, Integer> iconIdCache = new HashMap<>();


    /**
     * Converts a Drawable to a Bitmap.
     *
     * @param drawable the Drawable to be converted
     * @return either the underlying Bitmap (if the Drawable is a BitmapDrawable) or a newly made one
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report -1; both sides are clamped to 1 because
            // Bitmap.createBitmap rejects sizes of zero or below.
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
    }

    public static Drawable getDrawableByName(Context context, String name) {
        if (name == null) return null;

        Drawable d = null;
        // getIdentifier returns 0 when the app package has no drawable of exactly this name; the
        // name is used unchanged, so its case must match the resource name.
        int resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resID != 0) {
            d = ContextCompat.getDrawable(context, resID);
        }

        return d;
    }

    public static Drawable getProductIcon(Context ctx, TimedSection stop) {
        if (stop.getName() != null) {
            // Example: a section named "ICE" looks up haf_ice; Locale.ROOT keeps the lowercasing
            // independent of the device language.
            String resIDS = "haf_" + stop.getName();
            return getDrawableByName(ctx, resIDS.toLowerCase(Locale.ROOT));
        } else {
            return null;
        }
    }

    public static Drawable getMessageIcon(Context ctx, Message msg) {
        int resid = getMessageIconRes(ctx, msg);
        return getDrawableById(ctx, resid);
    }

    public static int getMessageIconRes(Context ctx, Message msg) {
        try {
            String txt = msg.getText();
            // Null or empty text maps to haf_msg_unknown, the same icon used as the final
            // fallback; text "Strike" looks up haf_msg_strike.
            if (txt == null || txt.length() == 0) {
                txt = "unknown";
            }
            String drawableName = "haf_msg_" + txt.toLowerCase(Locale.ROOT);
            if (iconIdCache.containsKey(drawableName)) {
                return iconIdCache.get(drawableName);
            } else {
                int resID = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());
                if (resID != 0) {
                    iconIdCache.put(drawableName, resID);
                    return resID;
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when the name has no drawable or when anything above throws, for example on a
        // null message.
        return R.drawable.haf_msg_unknown;
    }

    public static Drawable getChangeRatingIcon(Context ctx, TalnolorDataTypes.ChangeRating rating) {
        // A null rating and any rating not listed below both get the no-info icon.
        if (rating == null) {
            return getDrawableById(ctx, R.drawable.haf_sot_change_noinfo);
        }
        switch (rating) {
            case GUARANTEED:
                return getDrawableById(ctx, R.drawable.haf_sot_change_guaranteed);
            case REACHABLE:
                return getDrawableById(ctx, R.drawable.haf_sot_change_reachable);
            case UNLIKELY:
                return getDrawableById(ctx, R.drawable.haf_sot_change_unlikely);
            case IMPOSSIBLE:
                return getDrawableById(ctx, R.drawable.haf_sot_change_impossible);
            default:
                return getDrawableById(ctx, R.drawable.haf_sot_change_noinfo);
        }
    }

    /**
     * Keeps the hue, caps saturation at 0.1, fixes value at 0.9 and alpha at 127. Example: pure
     * red (0, 1, 1) becomes (0, 0.1, 0.9), roughly RGB 229, 206, 206.
     */
    public static int pastelColor(int primaryC) {
        float[] hsv = new float[3];
        Color.colorToHSV(primaryC, hsv);
        hsv[1] = Math.min(0.1f, hsv[1]);
        hsv[2] = 0.9f;
        return Color.HSVToColor(127, hsv);
    }


    /**
     * For given resource this returns a rendered version in the correct size of the given width.
     * Uses inSampleSize to faster load the result.
     */
    public static Bitmap loadScaledBitmap(Context ctx, int resID, int width) {
        // BitmapFactory cannot decode vector resources, so they are rasterised at intrinsic size
        // and then scaled; each getDrawableById call here loads the drawable anew.
        if (getDrawableById(ctx, resID) instanceof VectorDrawableCompat || getDrawableById(ctx, resID) instanceof VectorDrawable) {
            return scaleBitmap(ctx, toBitmap(tintForDisplay(getDrawableById(ctx, resID))), width);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inDensity = ctx.getResources().getDisplayMetrics().densityDpi;

            BitmapFactory.decodeResource(ctx.getResources(), resID, opts);

            int cur = opts.outWidth;
            int scale = 1;
            // Halves while the next half would still exceed the target, so the decode never gets
            // narrower than the target unless the source already is. Example: outWidth 1000 and
            // width 200 give scale 4, a 250 pixel decode, then scaleBitmap shrinks it to 200.
            while (cur / 2 > width) {
                cur /= 2;
                scale *= 2;
            }

            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inSampleSize = scale;
            opts.inScaled = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap sampledSrc = BitmapFactory.decodeResource(ctx.getResources(), resID, opts);

            try {
                return scaleBitmap(ctx, sampledSrc, width);
            } finally {
                // Recycling is possible because scaleBitmap never returns the immutable decoded
                // source itself; its result is a separate bitmap even when no scaling was needed.
                if (sampledSrc != null) {
                    sampledSrc.recycle();
                }
            }
        }
    }

    /**
     * For given drawable this returns a rendered version in the correct size of the given width.
     */
    public static Bitmap scaleDrawable(Context ctx, Drawable res, int width) {
        return scaleBitmap(ctx, toBitmap(res), width);
    }

    public static Bitmap scaleBitmap(Context ctx, Bitmap src, int width) {
        if (src == null) {
            return null;
        } else {
            float scale = (float) width / (float) src.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap in = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            // createBitmap may hand back src itself when nothing changes; an immutable result is
            // copied into a mutable one, so callers get a mutable bitmap. Example: a 250x100
            // source with width 200 gives scale 0.8 and a 200x80 output.
            return !in.isMutable() ? in.copy(in.getConfig(), true) : in;
        }
    }

    private static Drawable getDrawableById(Context ctx, int id) {
        TypedValue tv = new TypedValue();
        ctx.getResources().getValue(id, tv, true);
        return ContextCompat.getDrawable(ctx, tv.resourceId);
    }

    /**
     * masks the src bitmap with the given mask bitmap in the format of the mask bitmap
     *
     * @param src  bitmap which should be masked; its centered square is used
     * @param mask additional bitmap for masking, also defines size and density of the result
     * @return new masked bitmap
     */
    public static Bitmap maskBitmap(Bitmap src, Bitmap mask) {
        if (mask == null) {
            return src;
        }
        Bitmap res = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        res.setDensity(mask.getDensity());
        Canvas canvas = new Canvas(res);
        int min = Math.min(src.getWidth(), src.getHeight());
        Rect destination = new Rect(0, 0, mask.getWidth(), mask.getHeight());

        // The centered square of src is cut out, with halves rounded. Example: a 300x200 source
        // gives min 200, left 50, top 0 and the source rectangle (50, 0, 250, 200), stretched to
        // the mask's size.
        int top = (int) ((src.getHeight() - min) / 2d + 0.5);
        int left = (int) ((src.getWidth() - min) / 2d + 0.5);

        Rect source = new Rect(left, top, left + min, top + min);

        canvas.drawBitmap(src, source, destination, null);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.RED);
        // DST_IN keeps the already drawn pixels only where the mask is opaque, scaled by the
        // mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(mask, 0, 0, maskPaint);
        return res;
    }

    /**
     * generates a bitmap containing the given initials in a bordered circle
     *
     * @param ctx          context for resources
     * @param initials     the text drawn into the circle
     * @param defaultImage bitmap that defines the size of the result
     * @return new bitmap with the initials drawn into a circle
     */
    static Bitmap drawInitialsCircle(Context ctx, String initials, Bitmap defaultImage) {
        Bitmap bitmap = Bitmap.createBitmap(defaultImage.getWidth(), defaultImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int min = Math.min(defaultImage.getWidth(), defaultImage.getHeight());
        float center = min / 2;

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xff999999);

        canvas.drawCircle(center, center, center, p);

        float margin = ctx.getResources().getDimensionPixelSize(R.dimen.haf_takemethere_initials_border_width);

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(margin);
        p.setColor(ContextCompat.getColor(ctx, R.color.haf_primary));

        // The stroke is centered on its path, so shrinking the radius by half the stroke width
        // keeps the ring inside the filled circle. Example: center 50 and margin 4 give radius 48,
        // painting from 46 to 50.
        canvas.drawCircle(center, center, center - margin / 2, p);

        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(center);
        Rect bounds = new Rect();
        p.getTextBounds(initials, 0, initials.length(), bounds);
        // Measured bounds center the initials horizontally; a baseline at (min + height) / 2
        // roughly centers them vertically.
        canvas.drawText(initials, (min - bounds.width()) / 2, (min + bounds.height()) / 2, p);
        return bitmap;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1 when the image already fits; otherwise doubles while both halved sides,
        // divided by the sample size, still reach the request. Example: 4000x3000 with a 1000x1000
        // request gives 2, decoding 2000x1500.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    public static byte[] toPngBytes(Drawable drawable) {
        // Anything but a BitmapDrawable, null included, yields null; PNG is lossless, so quality
        // 100 has no effect.
        if (!(drawable instanceof BitmapDrawable))
            return null;

        Bitmap res = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        res.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    public static Drawable renderTinted(Drawable drawable, boolean force) {
        // Non-vector drawables pass through untouched unless forced. Otherwise the same instance
        // is changed in place and returned: a transparent tint in ADD mode adds zero to each
        // channel, and the drawable is drawn once at intrinsic size.
        if (!force && ! (drawable instanceof VectorDrawable)) {
            return drawable;
        }
        // draw once with a neutral tint on the scratch canvas, keeping the original bounds
        Rect bounds = drawable.copyBounds();
        drawable.setTint(0);
        drawable.setTintMode(PorterDuff.Mode.ADD);
        drawable.setBounds(0,0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Locked because the canvas is static and shared; save and restoreToCount leave its state
        // as it was.
        synchronized (scratchCanvas) {
            int restore = scratchCanvas.save();
            drawable.draw(scratchCanvas);
            scratchCanvas.restoreToCount(restore);
        }
        drawable.setBounds(bounds);

        return drawable;
    }

    public static Drawable tintForDisplay(Drawable drawable) {
        return renderTinted(drawable, false);
    }

    public static void refreshImageView(ImageView icon) {
        if (icon == null || icon.getDrawable() == null)
            return;
        // Forced, so any drawable type is re-rendered before being set again on the view.
        icon.setImageDrawable(renderTinted(icon.getDrawable(), true));
    }

    /**
     * Html image getter that treats each img source as a drawable name; bounds are set to
     * intrinsic size so the image takes space in the text, and unknown names yield null.
     */
    static class ContextImageGetter implements Html.ImageGetter {

        private Context context;

        ContextImageGetter(Context context) {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String path) {
            Drawable drawable = DrawableUtils.getDrawableByName(context, path);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }

}
