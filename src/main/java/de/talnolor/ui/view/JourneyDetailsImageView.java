/*
 * Loads an image from a URL on a background task and shows it in a vertical layout with a loading
 * indicator. loadImage starts an AsyncTask that shows the indicator, downloads and decodes the
 * stream off the UI thread, scales an over-wide bitmap down, and then hides the indicator and sets
 * the image. Whether a bitmap arrived is reported to the callback from setImageLoadingCallback,
 * which must be set before a load finishes because it is called without a null check.
 */
package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.talnolor.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Custom View to load the detail image
 * including loading indicator
 */
public class JourneyDetailsImageView extends LinearLayout {
    private ImageView imageView;
    private RelativeLayout loadingIndicator;

    private HorizontalScrollView scrollView;

    private ImageLoadingCallback imageLoadingCallback;

    public interface ImageLoadingCallback {
        void onImageLoadFailed();

        void onImageLoaded();
    }

    public JourneyDetailsImageView(Context context) {
        super(context);
        initViews();
    }

    public JourneyDetailsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.haf_view_journey_details_image, this);

        imageView = findViewById(R.id.img_journey_details);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        scrollView = findViewById(R.id.scroll_view);
    }

    public void setImageLoadingCallback(ImageLoadingCallback callback) {
        this.imageLoadingCallback = callback;
    }

    /**
     * Each call starts a new task; after several calls the image view keeps the bitmap of
     * whichever task finishes last.
     */
    public void loadImage(String imageUrl) {
        new ImageLoadTask().execute(imageUrl);
    }

    @SuppressLint("StaticFieldLeak")
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Runs on the UI thread before the download starts.
         */
        @Override
        protected void onPreExecute() {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

        /**
         * Returns null when the URL cannot be opened or read, which is caught and printed, or when
         * the stream does not decode to a bitmap.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            String urlString = params[0]; // URL to call
            Bitmap bitmap = null;
            try (InputStream in = new URL(urlString).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);

                // Scale the image down to a width of 4096 pixels if it is wider
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Keeps the aspect ratio: an 8192 × 2000 image becomes 4096 × 1000, with the
                    // height truncated to an int.
                    if (width > 4096) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 4096, (int) (height * (4096.0 / width)), true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        /**
         * Runs on the UI thread with the value returned by doInBackground.
         */
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }
        protected void showBitmap(Bitmap bitmap) {
            loadingIndicator.setVisibility(View.GONE);
            imageView.setImageBitmap(bitmap);

            // A null bitmap clears the image view and is reported as a failed load.
            if (bitmap == null) {
                imageLoadingCallback.onImageLoadFailed();
            } else {
                imageLoadingCallback.onImageLoaded();
            }
        }
    }
}
