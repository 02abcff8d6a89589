/*
 * Copies a LineStatusLineView's HimMessage into its child views when run, reading the view's
 * package-private fields; each child is updated only if its layout provided it. Product image,
 * signet colors, the percentage badge and the message-count badge are handled in turn, with the
 * badges hidden when their data is missing.
 */
package de.talnolor.location.info;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.data.ChangeCounts;
import de.talnolor.utils.ProductPresentation;

class LineStatusUpdater implements Runnable {

    final LineStatusLineView lineView;

    LineStatusUpdater(LineStatusLineView lineView) {
        this.lineView = lineView;
    }

    @Override
    public void run() {
        ProductPresentation presentation = ProductPresentation.forIndex(lineView.getContext(), lineView.product.getCategory());

        if (!lineView.collapsed && lineView.productImageView != null) {
            lineView.productImageView.setImageDrawable(presentation.icon());
        }

        if (lineView.productImageView != null) {
            lineView.productImageView.setVisibility(lineView.collapsed ? View.INVISIBLE : View.VISIBLE);
        }

        if (lineView.signetView != null) {
            ChangeCounts changeCounts = lineView.product.getSignature();
            // Zero counts as unset: a removed count of 0 falls back to the category color and an
            // added count of 0 to the default signet text color, so a color value of 0 is never
            // taken from the signature; the border is 0 when there is no signature.
            int bgColor = changeCounts != null && changeCounts.getRemovedCount() != 0 ?
                    changeCounts.getRemovedCount() :
                    ProductPresentation.forIndex(lineView.getContext(), lineView.product.getCategory()).getColor();
            int textColor = changeCounts != null && changeCounts.getAddedCount() != 0 ?
                    changeCounts.getAddedCount() :
                    ContextCompat.getColor(lineView.getContext(), R.color.haf_product_signet_text);
            int boderColor = (changeCounts != null) ?
                    changeCounts.getModifiedCount() :
                    0;

            lineView.signetView.setProduct(lineView.product);
            lineView.signetView.setColors(bgColor, textColor, boderColor);
        }

        if (lineView.percentageView != null) {
            if (lineView.hasPercentage()) {
                lineView.percentageView.setText(lineView.getPercentageText());
                // Tints the existing background drawable, so the percentage view needs a
                // background in its layout.
                lineView.percentageView.getBackground().setColorFilter(lineView.getPercentageBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
                lineView.percentageView.setTextColor(lineView.getPercentageTextColor());
            } else {
                lineView.percentageView.setVisibility(View.GONE);
            }
        }

        if (lineView.himCountView != null) {
            if (lineView.hasHimInfo()) {
                ChangeCounts changeCounts = lineView.product.getPosition().getFromStop();
                if (changeCounts != null) {
                    lineView.himCountView.getBackground().setColorFilter(changeCounts.getRemovedCount(), PorterDuff.Mode.SRC_ATOP);
                    lineView.himCountView.setTextColor(changeCounts.getAddedCount());
                }
                lineView.himCountView.setText(lineView.product.getPosition().getFromName());
            } else {
                // INVISIBLE here keeps the badge's space, while the percentage badge above is
                // removed from layout with GONE.
                lineView.himCountView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
