/*
 * Static view utilities: setting or hiding text, converting HTML into spans whose links open in
 * WebViewActivity, fading, expanding and collapsing views, snapping seek bars to steps, and
 * searching view trees. Expand and collapse hand their frame-by-frame work to ExpandAnimation and
 * CollapseAnimation. Fades use AlphaUpdateListener, toasts DelayedToast and touch expansion
 * TouchAreaExpander. IDs come from a shared atomic counter, so nextId can be called from any
 * thread.
 */
package de.talnolor.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.WebViewActivity;
import de.talnolor.style.R;
import android.text.method.LinkMovementMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hilfsklasse um Views zu finden, ein-/auszublenden, anzuordnen usw.
 */
public class ViewHelper {
    /**
     * Starts at 0xf00 and is read and advanced only through compare-and-set in nextId.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0xf00);

    /**
     * Lets callers turn an index 0 to 2 into a visibility constant, in the order visible,
     * invisible, gone.
     */
    public static final int[] VISIBILITY_VALUES = {
            View.VISIBLE, View.INVISIBLE, View.GONE
    };

    /**
     * Resolves clickableItemBackground from the view's theme. The TypedArray is recycled in
     * finally so it is released even if setBackground throws.
     */
    public static void applyClickableBackground(View view) {
        int[] attrs = new int[] { R.attr.clickableItemBackground };
        TypedArray ta = view.getContext().obtainStyledAttributes(attrs);
        try {
            view.setBackground(ta.getDrawable(0));
        } finally {
            ta.recycle();
        }
    }

    /**
     * Icon links anzeigen
     *
     * @param txtView
     * @param res
     */
    public static void setLeftIcon(TextView txtView, int res) {
        if (txtView == null) {
            return;
        }
        androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(txtView, res, 0, 0, 0);
    }

    /**
     * Text in Textview setzen
     *
     * @param v
     *            View in die geschrieben werden soll
     * @param text
     *            Anzuzeigender Text, ist er leer, wird die View versteckt
     * @param description
     *            Content-Description der View
     */
    public static void setTextWithDescription(TextView v, CharSequence text, CharSequence description) {
        // A null view is ignored, so callers can pass optional views straight from a lookup.
        if (v == null) {
            return;
        }
        // Null or empty text clears both the text and the description and sets the view GONE, so
        // it takes no layout space.
        if (text != null && !text.toString().isEmpty()) {
            v.setText(text);
            v.setContentDescription(description);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setText("");
            v.setContentDescription("");
            v.setVisibility(View.GONE);
        }
    }

    public static void setTextOrHide(TextView v, CharSequence text) {
        setTextWithDescription(v, text, null);
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearanceCompat(TextView view, int style) {
        if (view == null) {
            return;
        }

        // setTextAppearance(int) exists only from API 23. Older devices need the deprecated
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT < 23) {
            view.setTextAppearance(view.getContext(), style);
        } else {
            view.setTextAppearance(style);
        }
    }

    /**
     * Text in Textview als HTML setzen
     *
     * @param v
     *            View in die geschrieben werden soll
     * @param s
     *            Html-String der gesetzt werden soll
     */
    public static void setHtmlText(TextView v, String s) {
        if (v == null) {
            return;
        }
        // Passes false, so every link becomes an InAppUrlSpan and is handled by its onClick.
        v.setText(htmlToSpannable(v.getContext(), s, false));
        v.setMovementMethod(LinkMovementMethod.getInstance());
        // Kept after setMovementMethod, which turns clickable and long-clickable on. Reversing the
        // order would leave the view itself clickable.
        v.setClickable(false);
        v.setLongClickable(false);
    }

    /**
     * Copies the parsed HTML text into a new SpannableString and re-adds every span at its
     * original range. Each URLSpan is replaced: with the flag set and a URI WebViewActivity
     * recognises, it becomes a plain URLSpan for the URL parameter; otherwise it becomes an
     * InAppUrlSpan with the same URL.
     */
    public static SpannableString htmlToSpannable(Context context, String s, boolean useInternalWebviewLinks) {
        Spanned text = Html.fromHtml(s);
        Object[] currentSpans = text.getSpans(0, text.length(), Object.class);

        SpannableString buffer = new SpannableString(text.toString());

        for (Object span : currentSpans) {
            if (span instanceof URLSpan) {
                Uri uri = Uri.parse(((URLSpan) span).getURL());
                if (useInternalWebviewLinks && WebViewActivity.isInterAppWebViewUri(context, uri)) {
                    String urlParameter = WebViewActivity.getUrlParameter(uri);
                    buffer.setSpan(new URLSpan(urlParameter),
                            text.getSpanStart(span), text.getSpanEnd(span), 0);
                } else {
                    InAppUrlSpan urlSpan = new InAppUrlSpan(uri.toString());
                    buffer.setSpan(urlSpan, text.getSpanStart(span), text.getSpanEnd(span), 0);
                }

            } else {
                buffer.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), 0);
            }
        }

        return buffer;
    }

    /**
     * URLSpan, der passende Links in der {@link WebViewActivity} öffnet
     */
    public static class InAppUrlSpan extends URLSpan {
        public InAppUrlSpan(String url) {
            super(url);
        }

        public InAppUrlSpan(Parcel src) {
            super(src);
        }

        /**
         * URIs recognised by WebViewActivity open there without a transition animation. All others
         * fall back to the normal URLSpan handling.
         */
        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(getURL());
            if (WebViewActivity.isInterAppWebViewUri(view.getContext(), uri)) {
                view.getContext().startActivity(
                        new Intent(view.getContext(), WebViewActivity.class).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            } else {
                super.onClick(view);
            }
        }

        /**
         * Required by Parcelable so the span can be recreated after being parcelled.
         */
        public static Parcelable.Creator CREATOR = new UrlSpanCreator();
    }

    /**
     * Returns 0 when the theme does not define actionBarSize, and truncates the pixel dimension to
     * int.
     */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        int height = (int) a.getDimension(0, 0);
        a.recycle();
        return height;
    }

    /**
     * Fügt einem {@link SwipeRefreshLayout} eine Highlight-Farbe hinzu
     *
     * @param swipeRefreshLayout
     */
    public static void applyRefreshColors(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.haf_accent);
    }

    /**
     * Returns the value before the increment, so the first call yields 0xf00. The compare-and-set
     * loop retries if another thread advanced the counter in between. Example: when the counter
     * holds 0xffffff, it returns 0xffffff and stores 0xf00, wrapping the range.
     */
    public static int nextId() {
        int next, current;
        do {
            current = idCounter.get();
            next = current + 1;
            if (next > 0xffffff) {
                next = 0xf00;
            }
        } while (!idCounter.compareAndSet(current, next));
        return current;
    }

    /**
     * helfen, den Touch-Bereich einer View zu vergrößern
     *
     * @param delegate
     *            live to create the proper delegate for given view
     * @param parent
     *            view contains the input view
     * @param pixels
     *            maximum value of pixels to expand
     */
    public static void expandTouchArea(final View delegate, final View parent, final int pixels) {
        // Posting to the parent delays the calculation until after pending layout, so the hit
        // rectangle and offsets are measured values.
        parent.post(new TouchAreaExpander(delegate, parent, pixels));
    }

    public static Snackbar makeSnackbar(View view, int textId, int duration) {
        CharSequence snackbarText = view.getContext().getText(textId);
        return makeSnackbarFromText(view, snackbarText, duration);
    }

    /**
     * Snackbar.make throws IllegalArgumentException when it finds no suitable parent for the view.
     * In that case this returns null, so callers must check the result.
     */
    public static Snackbar makeSnackbarFromText(View view, CharSequence snackbarText, int duration) {
        try {
            Snackbar snackbar = Snackbar.make(view, snackbarText, duration)
                    .setActionTextColor(androidx.core.content.ContextCompat.getColor(view.getContext(),
                            de.talnolor.common.R.color.haf_text_snackbar_action));
            ((TextView) snackbar.getView().findViewById(de.talnolor.android.R.id.snackbar_text))
                    .setTextColor(androidx.core.content.ContextCompat.getColor(view.getContext(),
                            de.talnolor.common.R.color.haf_text_snackbar));
            return snackbar;
        } catch (IllegalArgumentException ignore) {
            // Snackbar konnte nicht erzeugt werden
        }
        return null;
    }

    public static void showToast(final Context ctx, final String text, final boolean longToast) {
        AppUtils.runOnUiThread(new DelayedToast(text, ctx, longToast));
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void fadeIn(View view) {
        animateAlpha(view, true);
    }

    public static void fadeOut(View view) {
        animateAlpha(view, false);
    }

    /**
     * Always animates the full range over 200 ms, from 0 to 1 or 1 to 0, regardless of the current
     * alpha. A fade-out leaves the view visible, with alpha 0.
     */
    private static void animateAlpha(View view, boolean fadein) {
        if (view == null) {
            return;
        }

        ValueAnimator anim;
        if (fadein) {
            anim = ValueAnimator.ofFloat(0F, 1F);
        } else {
            anim = ValueAnimator.ofFloat(1F, 0F);
        }
        anim.addUpdateListener(new AlphaUpdateListener(view));
        anim.setDuration(200);
        anim.start();
    }

    /**
     * Walks children from last to first, so later-drawn, overlapping views win. ViewGroups are
     * searched recursively but never returned themselves; only leaf views are hit-tested.
     * Coordinates are absolute screen positions from getLocationOnScreen. Returns null when no
     * leaf contains the point.
     */
    public static View findChildAt(ViewGroup parent, int screenX, int screenY) {
        final Rect r = new Rect();

        for (int i = (parent.getChildCount() - 1); i >= 0; i--) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                final View innerChild = findChildAt((ViewGroup) child, screenX, screenY);
                if (innerChild != null) {
                    return innerChild;
                }
                // fall through if nothing found
            } else {
                final int[] location = new int[2];
                child.getLocationOnScreen(location);
                r.set(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());

                if (r.contains(screenX, screenY)) {
                    return child;
                }
            }
        }

        // nothing found
        return null;
    }

    /**
     * Sums getTop of each view on the way up until reaching parent, or a view whose parent is the
     * root view. Example: a child at top 20 inside a container at top 100 under parent gives 120.
     */
    public static int getOffsetTop(View child, View parent) {
        int offset = 0;
        View root = child.getRootView();
        while (child != parent && child.getParent() != root) {
            offset += child.getTop();
            child = (View) child.getParent();
        }
        return offset;
    }

    public static String getTextString(EditText editText) {
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    /**
     * zeigt (evtl. animiert) eine Ansicht an, die zuvor, z.B. per attr "visibility='gone'", versteckt war
     *
     * @param v zu zeigende Ansicht
     * @param isAnimated {@code true}, wenn die Ansicht animiert erscheinen soll, sonst {@code false}
     */
    public static void expandView(final View v, boolean isAnimated) {
        // Does nothing when already visible, so repeated calls do not restart the animation.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isAnimated) {
            setVisibleOrGone(v, true);
            return;
        }
        // The measured height becomes the animation's target. The height is then set to 1 before
        // the view is shown, so the first frame starts almost collapsed instead of at full size.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        setVisibleOrGone(v, true);

        Animation a = new de.talnolor.utils.ExpandAnimation(v, targetHeight);
        // Duration in ms equals the height in dp. Example: 300 px at density 2 animates for 150
        // ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * versteckt (evtl. animiert) eine Ansicht, die zuvor sichtbar war
     *
     * @param v zu verstckende Ansicht
     * @param isAnimated {@code true}, wenn die Ansicht animiert versteckt werden soll, sonst {@code false}
     */
    public static void collapseView(final View v, boolean isAnimated) {
        // Only a VISIBLE view is collapsed. INVISIBLE or GONE views are left as they are.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!isAnimated) {
            setVisibleOrGone(v, false);
            return;
        }

        // Uses the height from the last measure pass. Duration follows the same dp-to-ms rule as
        // expandView.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new de.talnolor.utils.CollapseAnimation(v, initialHeight);
        a.setDuration((int) (initialHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static abstract class StepSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private int stepSize;
        private int lastStep;

        public StepSeekBarListener(int stepSize, int initialProgress) {
            this.stepSize = stepSize;
            this.lastStep = initialProgress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int offset, boolean fromUser) {
            // Rounds to the nearest multiple of stepSize, with halves rounding down. With stepSize
            // 10, offset 37 gives 40 and offset 35 gives 30. The result is capped at the bar's
            // maximum. A stepSize of zero throws ArithmeticException here.
            int newProgress = offset % stepSize;
            int stepPos = (offset / stepSize) * stepSize;
            if (newProgress > (stepSize / 2)) {
                stepPos += stepSize;
            }
            stepPos = Math.min(stepPos, seekBar.getMax());
            seekBar.setProgress(stepPos);

            // onStepChanged fires only when the snapped value differs from the previous step.
            // Intermediate positions inside one step produce no callback.
            if (lastStep != stepPos) {
                lastStep = stepPos;
                onStepChanged(seekBar, stepPos, fromUser);
            }
        }

        /**
         * @param value current value of seek bar rounded to next step
         * @param isFromUser {@code true} when this call originated from
         *                   user moving the seek bar, otherwise {@code false}
         */
        protected abstract void onStepChanged(SeekBar seekBar, int value, boolean isFromUser);
    }

    /**
     * Returns the tagged view nested deepest under root, where root itself counts as depth 1. With
     * several views at the same maximum depth, the winner depends on HashMap iteration order.
     * Returns null when no view carries the tag.
     */
    public static View findMostTaggedView(View root) {
        final Map<View, Integer> depthMap = new HashMap<>();
        countTaggedViews(depthMap, root, 0);
        int maxDepth = -1;
        View result = null;
        for (Map.Entry<View, Integer> e : depthMap.entrySet()){
            int depth = e.getValue();
            if (depth > maxDepth) {
                maxDepth = depth;
                result = e.getKey();
            }
        }
        return result;
    }

    /**
     * Visits every view in the tree, tagged or not, because tagged views may be nested inside
     * untagged groups.
     */
    private static void countTaggedViews(Map<View, Integer> depthMap, View root, int currentDepth) {
        ++currentDepth;
        if (root.getTag(de.talnolor.common.R.id.tag_drag_and_drop_snap_to_view) != null) {
            depthMap.put(root, currentDepth);
        }

        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;

            for (int i = 0; i < parent.getChildCount(); i++) {
                countTaggedViews(depthMap, parent.getChildAt(i), currentDepth);
            }
        }
    }

    /**
     * Grayscale draws the view through a hardware layer whose paint has a zero-saturation color
     * matrix. Disabling it removes the layer entirely rather than restoring any previous layer
     * type.
     */
    public static void setGrayscale(View view, boolean enableGrayscale) {
        if (enableGrayscale) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
