/*
 * Rebuilds the owner's container for the page at currentIndex, so currentIndex must be set first;
 * TicketPageView queues it through runDeferred. A String entry becomes a JavaScript WebView under
 * a hidden button bar, and the menu gets the next-page entry titled with the following page's
 * label. A String[] entry carries encoded image data and a scaling option. It is decoded into an
 * ImageView, scaled as the option says, and wired so taps advance the page. If the image can't be
 * decoded, or is too big under a non-shrinking option, ErrorPageLoader is queued instead.
 */
package de.talnolor.ticketing.dialog2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.utils.ByteArrayTools;

class PageLoader implements Runnable {
    /**
     * The fragment whose pages, labels, index, menu and container this loader reads and replaces;
     * the listeners and ErrorPageLoader reach the fragment through this field.
     */
    final TicketPageView owner;

    PageLoader(final TicketPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first keeps views of the previously shown page from staying in the container.
        owner.container.removeAllViews();

        if (owner.views.elementAt(owner.currentIndex) instanceof String) {
            LinearLayout LayoutViewPapa = new LinearLayout(owner.getContext());
            LayoutViewPapa.setOrientation(LinearLayout.VERTICAL);

            LinearLayout LayoutView = new LinearLayout(owner.getContext());
            LayoutView.setOrientation(LinearLayout.HORIZONTAL);
            LayoutView.setBackgroundResource(R.drawable.haf_menu_bar);
            LayoutView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LayoutView.setPadding(1, 1, 1, 1);
            Button actionButton = new Button(owner.getContext());
            // The button and menu entry name the page that follows, wrapping past the last label;
            // with three labels on index 2, newlabel 3 wraps to 0.
            int newlabel = owner.currentIndex + 1;
            if (newlabel >= owner.labels.size()) {
                newlabel = 0;
            }
            String lab = owner.labels.elementAt(newlabel);
            actionButton.setText(lab);
            actionButton.setTextColor(Color.WHITE);
            actionButton.setBackgroundResource(de.talnolor.style.R.drawable.haf_button_primaer);
            actionButton.setTypeface(Typeface.DEFAULT_BOLD);
            actionButton.setOnClickListener(new NextClickListener(this));
            LayoutView.addView(actionButton, new LinearLayout.LayoutParams(-2, -2, 0));  // android:layout_width="wrap_content" android:layout_height="wrap_content" >

            LayoutViewPapa.addView(LayoutView, new LinearLayout.LayoutParams(-1, -2, 0)); // android:layout_width="match_parent" android:layout_height="wrap_content" >
            // The bar and its button are built but hidden; on text pages, paging goes through the
            // menu entry added below.
            LayoutView.setVisibility(View.GONE);

            // Every next-page entry is removed first, and then only the one matching newlabel is
            // added.
            for (int i = 0; i < owner.nextPageActions.length; i++) {
                owner.removeMenuEntry(owner.nextPageActions[i]);
            }
            owner.addMenuEntry(owner.nextPageActions[newlabel]);

            // Content einbinden
            owner.contentView = TicketPageView.createWebView(owner.getContext(), (String) owner.views.elementAt(owner.currentIndex));
            ((View) owner.contentView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            ((WebView) owner.contentView).setWebChromeClient(new ConsoleLogChromeClient(this));

            // The WebView fills the rest of the vertical layout under the bar.
            LayoutViewPapa.addView((View) owner.contentView, new LinearLayout.LayoutParams(-1, -1)); // android:layout_width="match_parent" android:layout_height="match_parent" >
            owner.container.addView(LayoutViewPapa, new LinearLayout.LayoutParams(-1, -1)); // android:layout_width="match_parent" android:layout_height="match_parent" >
        } else if (owner.views.elementAt(owner.currentIndex) instanceof String[]) {
            // Content einbinden
            Bitmap bitmap = null;
            // Slot 0 holds the encoded image data, and slot 1 holds the option attribute, which
            // may be null.
            String[] container = (String[]) owner.views.elementAt(owner.currentIndex);
            byte[] bytes = ByteArrayTools.decodeBytes(container[0]);
            // If the decoded data is null or empty, bitmap stays null, and that leads to the error
            // page below.
            if (bytes != null && bytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(owner.getResources(), bitmap);
                d.setAntiAlias(false); // disable the AA
                d.setFilterBitmap(false); // disable filtering
                // CENTER shows the image at native size; the options below may replace this scale
                // type.
                owner.contentView = new ImageView(owner.getContext());
                ((ImageView) owner.contentView).setImageDrawable(d);
                ((ImageView) owner.contentView).setScaleType(ImageView.ScaleType.CENTER);
            }

            // Option: freescale, aspectscale, noscale, intscale[x]
            // freescale -> force automatic downsizing, wrong aspect ratio
            // aspectscale -> force automatic downsizing
            // noscale -> show an error page for larger images
            // intscale -> perform "best-fit" integer zooming
            // intscale-x -> auto scale image to integer zoom in percent -- maximum surface ratio of "used" screen pixels, x allowed wasted surface

            String option = container[1];
            // && binds tighter than ||, so the error page is chosen when decoding failed, or when
            // the option is null, noscale or intscale* and the image is wider or taller than the
            // view. For example, a 400x300 image in a 360x640 view errors under noscale but is
            // shrunk under aspectscale.
            if (bitmap == null
                    || (option == null
                    || option.equals("noscale") || option.startsWith("intscale"))
                    && (bitmap.getWidth() > owner.getViewWidth() || bitmap.getHeight() > owner.getViewHeight())) {
                // Error
                owner.runDeferred(new ErrorPageLoader(this));
            } else {
                // Options other than intscale*, freescale and aspectscale keep the CENTER scale
                // type set above.
                if (option != null && option.startsWith("intscale")) {
                    // n is the largest whole zoom that fits both axes. A 100x80 image in a 360x640
                    // view gives nX 3, nY 8, n 3. Oversized images were already sent to the error
                    // page, so n is at least 1 here.
                    int nX = owner.getViewWidth() / bitmap.getWidth();
                    int nY = owner.getViewHeight() / bitmap.getHeight();
                    int n = nX < nY ? nX : nY;
                    // A tolerance is read only when two characters after "intscale-" are followed
                    // by '%', as in "intscale-25%"; other forms keep the best-fit n.
                    if (option.startsWith("intscale-") && option.length() >= "intscale-00%".length() && option.charAt("intscale-00".length()) == '%') {
                        int percentMax = 0;
                        try {
                            // Non-digit characters make parseInt throw, which leaves percentMax at
                            // 0. The loop below then stops at once, because percent never exceeds
                            // 100.
                            percentMax = Integer.parseInt(option.substring("intscale-".length(), "intscale-00".length()));
                        } catch (Exception e) {
                        }
                        // zoom in while the visible share of the image stays above the allowed minimum
                        for (; ; ) {
                            // Each pass tries one zoom step larger and measures what share of the
                            // enlarged image still fits on screen.
                            int newN = n + 1;
                            int newX = owner.getViewWidth() < bitmap.getWidth() * newN ? owner.getViewWidth() : bitmap.getWidth() * newN;
                            int newY = owner.getViewHeight() < bitmap.getHeight() * newN ? owner.getViewHeight() : bitmap.getHeight() * newN;
                            // Take the 100x80 image in the 360x640 view with intscale-25%. For
                            // newN 4: newX 360, newY 320, percent = 100*360*320/(400*320) = 90,
                            // which is above 75, so n becomes 4. For newN 5: newX 360, newY 400,
                            // percent 72, so the loop stops at n 4.
                            int percent = 100 * newX * newY / (bitmap.getWidth() * newN * bitmap.getHeight() * newN);
                            if (percent <= (100 - percentMax)) {
                                break;
                            }
                            n = newN;
                        }
                    }

                    // centered fixed-size scale (dynamically sized pixels via matrix, not converting bitmap)
                    Matrix matrix = new Matrix();
                    // The offset is divided by n because postScale multiplies it back. A 100-wide
                    // image at n 3 in a 360-wide view gets (360-300)/2/3 = 10, which becomes a
                    // 30-pixel left margin. The offset turns negative when the zoom overshoots the
                    // view, cropping both sides.
                    matrix.postTranslate((owner.getViewWidth() - bitmap.getWidth() * n) / 2 / n, (owner.getViewHeight() - bitmap.getHeight() * n) / 2 / n);
                    matrix.postScale(n, n);
                    ((ImageView) owner.contentView).setImageMatrix(matrix);
                    ((ImageView) owner.contentView).setScaleType(ImageView.ScaleType.MATRIX);
                } else if (option != null && option.equals("freescale")) {
                    // free-fit scale (dynamically sized pixels - no converting bitmap)
                    ((ImageView) owner.contentView).setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (option != null && option.equals("aspectscale")) {
                    ((ImageView) owner.contentView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }

            ((View) owner.contentView).setClickable(true);
            ((View) owner.contentView).setOnTouchListener(owner);
            ((View) owner.contentView).setOnClickListener(owner);
            ((View) owner.contentView).setOnLongClickListener(owner);

            // The image, already made clickable with the owner as its touch, click and long-click
            // listener, fills the whole container with no button bar.
            owner.container.addView((View) owner.contentView, new LinearLayout.LayoutParams(-1, -1)); // android:layout_width="match_parent" android:layout_height="match_parent" >

        }
    }
}
