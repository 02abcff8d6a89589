/*
 * Shifts the padding, margins or translation of tagged views inside a root view by the offsets
 * given to applyOffsets. A view opts in with a string tag such as "P|left|top": a type code T, M
 * or P, followed by one or more sides. applyOffsets stores the four offsets and walks the tree a
 * bounded number of levels. It parses each matching tag into an UpdateSpec, applies it, and then
 * requests a layout. The first time a view is changed, its original values are saved under keyed
 * view tags, so each later call adds offsets to those originals instead of piling up.
 */
package de.talnolor.ui;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.common.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class TaggedViewUpdater {

    private ViewGroup rootView;
    /**
     * Recursion stops once depth exceeds 3. The root's children are depth 0, so views up to four
     * levels below the root are visited.
     */
    private int maxDepth = 3;

    private int offsetLeft;
    private int offsetTop;
    private int offsetRight;
    private int offsetBottom;

    /**
     * matches() requires the whole tag to fit: "M|top|bottom" passes, while "M" alone or "X|left"
     * is skipped without error.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("(T|M|P)(\\|(left|top|right|bottom))+");

    public TaggedViewUpdater(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Calling again replaces the old offsets rather than adding to them, because each value is
     * rebuilt from the saved original.
     */
    public void applyOffsets(int left, int top, int right, int bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;

        applyToChildren(rootView, 0);
        // Margin edits on layout params take effect only after a layout pass, so one is requested
        // for the whole tree.
        rootView.requestLayout();
    }

    private void applyToChildren(ViewGroup parent, int depth) {
        if (depth > maxDepth) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && TAG_PATTERN.matcher((String) tag).matches()) {
                applyTag((String) tag, child);
            }
            // Tagged containers are still walked, so a tagged group and its tagged children are
            // both adjusted.
            if (child instanceof ViewGroup) {
                applyToChildren((ViewGroup) child, depth + 1);
            }
        }
    }

    private void applyTag(String updateString, View view) {
        UpdateSpec spec = new UpdateSpec(updateString);
        switch (spec.getType()) {
            case Padding:
                saveOriginalPadding(view);
                applyPadding(view, spec);
                break;
            case Margin:
                saveOriginalMargins(view);
                applyMargins(view, spec);
                break;
            case Translation:
                saveOriginalTranslation(view);
                applyTranslation(view, spec);
                break;
            default:
                throw new IllegalArgumentException("UpdateType not supported: " + spec.getType());
        }
    }

    private void saveOriginalPadding(View view) {
        // Saved only when absent, so the first value survives repeated calls.
        if (view.getTag(R.id.tag_original_padding) == null) {
            view.setTag(R.id.tag_original_padding, new Insets(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        }
    }

    private void applyPadding(View view, UpdateSpec spec) {
        Insets originalPadding = getOriginalPadding(view);
        // Only the named sides change. For example, an original left padding of 8 with offsetLeft
        // 24 gives 32, and a later call with 10 gives 18, not 42. Unnamed sides keep their current
        // padding.
        view.setPadding(
                spec.getUpdateLeft() ? originalPadding.left + offsetLeft : view.getPaddingLeft(),
                spec.getUpdateTop() ? originalPadding.top + offsetTop : view.getPaddingTop(),
                spec.getUpdateRight() ? originalPadding.right + offsetRight : view.getPaddingRight(),
                spec.getUpdateBottom() ? originalPadding.bottom + offsetBottom : view.getPaddingBottom()
        );
    }

    private Insets getOriginalPadding(View view) {
        Object paddingTag = view.getTag(R.id.tag_original_padding);
        if (paddingTag != null && paddingTag instanceof Insets) {
            return (Insets) paddingTag;
        }
        // Zero insets are the fallback when no saved value of the right type exists.
        return new Insets(0, 0, 0, 0);
    }

    private void saveOriginalMargins(View view) {
        if (view.getTag(R.id.tag_original_margins) == null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                view.setTag(
                        R.id.tag_original_margins,
                        new Insets(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin)
                );
            }
        }
    }

    private void applyMargins(View view, UpdateSpec spec) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views whose layout params carry no margins get nothing saved or applied for a margin
        // tag.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        Insets originalMargin = getOriginalMargins(view);
        marginLayoutParams.setMargins(
            spec.getUpdateLeft() ? originalMargin.left + offsetLeft : marginLayoutParams.leftMargin,
            spec.getUpdateTop() ? originalMargin.top + offsetTop : marginLayoutParams.topMargin,
            spec.getUpdateRight() ? originalMargin.right + offsetRight : marginLayoutParams.rightMargin,
            spec.getUpdateBottom() ? originalMargin.bottom + offsetBottom : marginLayoutParams.bottomMargin
        );
    }

    private Insets getOriginalMargins(View view) {
        Object marginTag = view.getTag(R.id.tag_original_margins);
        if (marginTag != null && marginTag instanceof Insets) {
            return (Insets) marginTag;
        }
        return new Insets(0, 0, 0, 0);
    }

    private void saveOriginalTranslation(View view) {
        if (view.getTag(R.id.tag_original_translation) == null) {
            // Translation is stored as whole pixels, so a fractional starting translation loses
            // its fraction. Right and bottom are unused and stay 0.
            view.setTag(R.id.tag_original_translation, new Insets((int)view.getTranslationX(), (int)view.getTranslationY(), 0, 0));
        }
    }

    /**
     * Only left and top apply, to X and Y; right or bottom in a translation tag has no effect.
     */
    private void applyTranslation(View view, UpdateSpec spec) {
        Insets originalTranslate = getOriginalTranslation(view);
        view.setTranslationX(spec.getUpdateLeft() ? originalTranslate.left + offsetLeft : view.getTranslationX());
        view.setTranslationY(spec.getUpdateTop() ? originalTranslate.top + offsetTop : view.getTranslationY());
    }

    private Insets getOriginalTranslation(View view) {
        Object translationTag = view.getTag(R.id.tag_original_translation);
        if (translationTag != null && translationTag instanceof Insets) {
            return (Insets) translationTag;
        }
        return new Insets(0, 0, 0, 0);
    }

    /**
     * Plain holder for four pixel values, used for saved padding, margins and translation.
     */
    private static class Insets {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Maps the one-letter tag code to an update kind. toString returns the code, so error messages
     * show "M", "P" or "T".
     */
    enum UpdateType {
        Margin("M"),
        Padding("P"),
        Translation("T");

        private final String code;
        /**
         * Filled once in the static block from all constants, for lookup by code.
         */
        private static Map<String, UpdateType> codeMap = new HashMap<>();

        static {
            for (UpdateType type : values()) {
                codeMap.put(type.code, type);
            }
        }

        UpdateType(String code) {
            this.code = code;
        }

        /**
         * Throws IllegalArgumentException carrying the code when no constant has it.
         */
        public static UpdateType fromCode(String code) {
            UpdateType result = codeMap.get(code);
            if (result == null) {
                throw new IllegalArgumentException(code);
            }
            return result;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Parsed form of one tag: the kind from the first segment and one flag per side.
     */
    private static class UpdateSpec {
        private UpdateType type;
        private boolean updateLeft;
        private boolean updateTop;
        private boolean updateRight;
        private boolean updateBottom;

        public UpdateSpec(String tag) {
            String[] tagSegments = tag.split("\\|");
            type = UpdateType.fromCode(tagSegments[0]);
            // Sides are found by substring, so "P|left|bottom" sets left and bottom and leaves top
            // and right false; a repeated side just sets the same flag again.
            updateLeft = tag.contains("left");
            updateTop = tag.contains("top");
            updateRight = tag.contains("right");
            updateBottom = tag.contains("bottom");
        }

        public UpdateType getType() {
            return type;
        }

        public boolean getUpdateLeft() {
            return updateLeft;
        }

        public boolean getUpdateTop() {
            return updateTop;
        }

        public boolean getUpdateRight() {
            return updateRight;
        }

        public boolean getUpdateBottom() {
            return updateBottom;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + ": " +
                    "updateType " + type + "; " +
                    "updateLeft " + updateLeft + "; " +
                    "updateTop " + updateTop + "; " +
                    "updateRight " + updateRight + "; " +
                    "updateBottom " + updateBottom + "; ";
        }
    }
}
