/*
 * Computes and caches the y offset inside a PerlView at which the stop marker is centered. create
 * picks baseline alignment for a TextView, center alignment for any other non-null view, and half
 * the view's height otherwise. Each aligned variant falls back to the next simpler rule when the
 * marker would not fit inside the view. The renderer reads the cached value through getOffset,
 * while setLineHeight, updateOffset and refresh recompute it.
 */
package de.talnolor.ui.view.perl;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

abstract class StopAnchor {

    private final PerlView owner;
    private final View referenceView;
    private int cachedOffset;
    /**
     * Half the marker extent, used to check that the whole marker fits inside the owner.
     */
    int halfHeight = 0;

    private StopAnchor(PerlView owner, View referenceView) {
        this.owner = owner;
        this.referenceView = referenceView;
        updateOffset();
    }

    public static StopAnchor create(PerlView owner, View referenceView) {
        if (referenceView instanceof TextView) {
            return new BaselineAnchor(owner, referenceView);
        } else if (referenceView != null) {
            return new CenterAnchor(owner, referenceView);
        }
        return new HeightAnchor(owner, null);
    }

    protected final PerlView getOwner() {
        return this.owner;
    }

    protected final View getReferenceView() {
        return referenceView;
    }

    final void updateOffset() {
        // Skipped while the owner has no measured height, as before its first measure pass.
        if (owner.getMeasuredHeight() > 0) {
            cachedOffset = computeOffset();
        }
    }

    void refresh() {
        // Only anchors with a reference view recompute here; the height anchor is updated through
        // updateOffset when the size changes.
        if (hasReferenceView()) {
            cachedOffset = computeOffset();
        }
    }

    final void setLineHeight(int lineHeight) {
        halfHeight = lineHeight / 2;
        cachedOffset = computeOffset();
    }

    int getOffset() {
        return cachedOffset;
    }

    private static Rect getScreenRect(int[] buffer, View view) {
        // Both rects use window coordinates, so the reference and owner positions can be compared
        // directly.
        view.getLocationInWindow(buffer);
        int left = buffer[0];
        int right = left + view.getMeasuredWidth();
        int top = buffer[1];
        int bottom = top + view.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    protected boolean hasReferenceView() {
        return false;
    }

    protected abstract int computeOffset();

    private static class CenterAnchor extends HeightAnchor {

        private CenterAnchor(PerlView owner, View referenceView) {
            super(owner, referenceView);
        }

        @Override
        protected boolean hasReferenceView() {
            return getReferenceView() != null;
        }

        @Override
        protected int computeOffset() {
            if (getReferenceView() != null) {
                int[] buffer = new int[2];
                Rect rTarget = getScreenRect(buffer, getReferenceView());
                Rect rPerl = getScreenRect(buffer, getOwner());
                int center = rTarget.centerY();
                // Centers on the reference only if the whole marker fits: with a center at 130,
                // the owner spanning 100 to 160 and halfHeight 6, the offset is 30.
                if (center - halfHeight >= rPerl.top && center + halfHeight <= rPerl.bottom) {
                    return center - rPerl.top;
                }
            }
            return super.computeOffset();
        }

    }

    private static class BaselineAnchor extends CenterAnchor {

        private BaselineAnchor(PerlView owner, View referenceView) {
            super(owner, referenceView);
        }

        @Override
        protected int computeOffset() {
            if (getReferenceView() != null) {
                int baseline = getReferenceView().getBaseline();
                // A negative baseline means the view has none, so center alignment is used
                // instead.
                if (baseline < 0) {
                    return super.computeOffset();
                }
                int[] buffer = new int[2];
                Rect rTarget = getScreenRect(buffer, getReferenceView());
                Rect rPerl = getScreenRect(buffer, getOwner());
                int absoluteBaseline = rTarget.top + baseline;
                // The marker sits with its bottom on the baseline, so its full height must fit
                // above the baseline and the baseline must lie within the owner; otherwise center
                // alignment is tried.
                if (absoluteBaseline - 2 * halfHeight >= rPerl.top && absoluteBaseline <= rPerl.bottom) {
                    return absoluteBaseline - rPerl.top - halfHeight;
                }
            }
            return super.computeOffset();
        }

    }

    private static class HeightAnchor extends StopAnchor {

        private HeightAnchor(PerlView owner, View referenceView) {
            super(owner, referenceView);
        }

        @Override
        protected int computeOffset() {
            return getOwner().getMeasuredHeight() / 2;
        }

    }

}
