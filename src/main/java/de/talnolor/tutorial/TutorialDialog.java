/*
 * Shows a swipeable tutorial in a dialog with a light, title-less theme. A ViewPager is filled by
 * TutorialPagerAdapter from heading, description and image resource arrays, with a circle page
 * indicator and an optional close button. In right-to-left layouts the adapter stores pages in
 * reverse order and the dialog opens on the last index, so the first heading is shown at the
 * start. Tapping a page moves to the next higher index, closing is tracked as an event, and each
 * newly shown page is tracked as a screen when the dialog has an owner activity.
 */
package de.talnolor.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.utils.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class TutorialDialog extends Dialog {

    private boolean reversed;
    private ViewPager pager;

    public TutorialDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.haf_dialog_tutorial);

        // Must be set before the adapter below is built, because its constructor reads it to order
        // the pages.
        reversed = AppUtils.isRtl(getContext());

        pager = findViewById(de.talnolor.common.R.id.pager_tutorial);
        pager.setAdapter(new TutorialPagerAdapter(context));

        // Example: with sDebugMode off and four headings, RTL opens on item 3, which holds the
        // first heading; LTR opens on item 0.
        pager.setCurrentItem(reversed
                ? context.getResources().getStringArray(R.array.haf_tutorial_head).length - 1
                : 0);

        CirclePageIndicator pageIndicator = findViewById(de.talnolor.common.R.id.page_indicator_tutorial);
        pageIndicator.setViewPager(pager);

        pager.setContentDescription(context.getString(de.talnolor.common.R.string.haf_nav_title_tutorial));

        TextView closeButton = findViewById(de.talnolor.common.R.id.text_tutorial_close);

        // The close view is optional; when the layout lacks it, no close handler is set.
        if (closeButton != null) {
            closeButton.setText(getContext().getString(de.talnolor.common.R.string.haf_tutorial_close));
            closeButton.setOnClickListener(new TutorialCloseListener());
        }
    }

    private class TutorialCloseListener implements View.OnClickListener {

        public void onClick(View v) {
            Tracking.trackEvent("tutorial-closed");
            dismiss();
        }
    }

    /**
     * The view pager adapter
     */
    public class TutorialPagerAdapter extends PagerAdapter implements View.OnClickListener {

        /**
         * Index of the page last reported to tracking; -1 means none yet, so the first update with
         * an owner activity always reports.
         */
        private int lastPage = -1;
        /**
         * Page count, incremented once per headline; the local count in the constructor shadows
         * this field.
         */
        private int count;
        private Context context;
        private List<String> headings;
        private List<String> descriptions;
        /**
         * Drawable resource ids, one per page, in the same order as headings.
         */
        private List<Integer> images;

        public TutorialPagerAdapter(Context context) {
            this.context = context;
            this.images = new LinkedList<>();
            this.headings = new LinkedList<>();
            this.descriptions = new LinkedList<>();

            // sDebugMode selects the tablet arrays for text and, in getImageResource, for images.
            String[] headlines = context.getResources().getStringArray(AppUtils.sDebugMode
                    ? R.array.haf_tutorial_head_tablet : R.array.haf_tutorial_head);
            String[] descriptions = context.getResources().getStringArray(AppUtils.sDebugMode
                    ? R.array.haf_tutorial_desc_tablet : R.array.haf_tutorial_desc);

            int count = headlines.length;

            for (int i = 0; i < headlines.length; i++) {
                this.count++;
                this.headings.add(reversed
                        ? headlines[count - 1 - i]
                        : headlines[i]);
                // Descriptions may be fewer than headlines, and missing ones become empty strings.
                // Example: three headlines and two descriptions in RTL give description indices 2,
                // 1, 0, so page 0 gets an empty string.
                int descIndex = reversed ? count - 1 - i : i;
                this.descriptions.add(descriptions.length > descIndex
                        ? descriptions[descIndex]
                        : "");
                this.images.add(reversed
                        ? getImageResource(count - 1 - i)
                        : getImageResource(i));
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            // The pager calls this before each round of page changes, which makes it the hook that
            // reports the visible page.
            super.startUpdate(container);
            trackPageView();
        }

        /**
         * Informs the tracker of another seen tutorial page.
         */
        private void trackPageView() {

            int currentItem = pager.getCurrentItem();

            Activity activity = getOwnerActivity();

            // Skips tracking when there is no owner activity or when the current page was already
            // reported, so repeated updates on one page log it once.
            if (activity == null || (currentItem == lastPage)) {
                return;
            }

            lastPage = currentItem;

            // Pages are reported 1-based: item 0 is sent as tutorial-page-1 and as page 1 on the
            // tutorial screen.
            String currentItemFormatted = String.valueOf(currentItem + 1);
            Tracking.trackScreen(activity, "tutorial-page-" + currentItemFormatted);
            Tracking.trackScreen(activity, "tutorial", new Tracking.Param("page", currentItemFormatted));
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view;
            // Picture-only mode uses a layout without text views, so heading and description are
            // not set there.
            if (AppConfig.getInstance().isTutorialPictureOnly()) {
                view =
                        LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_pic_item, container, false);

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_item, container, false);
                TextView headingView = view.findViewById(de.talnolor.common.R.id.text_tutorial_item_head);
                headingView.setText(headings.get(position));
                TextView descriptionView = view.findViewById(de.talnolor.common.R.id.text_tutorial_item_desc);
                descriptionView.setText(descriptions.get(position));
            }

            ImageView imageView = view.findViewById(de.talnolor.common.R.id.image_tutorial_item);

            if (images.get(position) != null) {
                imageView.setImageResource(images.get(position));

                // In picture-only mode the text goes into the image's content description instead,
                // heading and description joined by a newline.
                if (AppConfig.getInstance().isTutorialPictureOnly() && !headings.isEmpty() && !descriptions.isEmpty()) {
                    imageView.setContentDescription(headings.get(position) + "\n" + descriptions.get(position));
                }
            }

            // The adapter itself handles clicks on every page; see onClick.
            view.setOnClickListener(this);

            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            // Moves one index up with smooth scrolling; on the last index a tap does nothing.
            if (pager.getCurrentItem() + 1 < getCount()) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        }

        /**
         * Load the image resource from array
         *
         * @param index Index to show the image
         * @return Resource int
         */
        public int getImageResource(int index) {
            // An entry that holds no resource falls back to the default tutorial drawable; the
            // typed array is recycled right after the single read, as TypedArray requires.
            int imageArrayId = AppUtils.sDebugMode ? R.array.haf_tutorial_images_tablet : R.array.haf_tutorial_images;

            TypedArray imageArray = context.getResources().obtainTypedArray(imageArrayId);
            int imageResourceId = imageArray.getResourceId(index, R.drawable.haf_tutorial_default_image);
            imageArray.recycle();

            return imageResourceId;
        }
    }

}
