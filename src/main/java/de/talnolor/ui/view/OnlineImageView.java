/*
 * Image view that downloads its picture over HTTP, decodes it on a background thread and then
 * shows it. The URL comes from the imageUrl layout attribute or from setImageUrl. A URL from XML
 * is fetched once the view is attached to a window, while setImageUrl starts a fetch at once
 * whenever the URL changes. Each start cancels the previous AsyncTask, so downloadTask only ever
 * holds the newest request. The task fetches the bytes and, if resizing is on, decodes them
 * downsampled to the measured view size. Back on the main thread it reports the result to the
 * listener and sets it as the drawable.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DrawableUtils;

public class OnlineImageView extends AppCompatImageView {

    /**
     * Invoked on the main thread for each task that was not cancelled, including with null when
     * download or decoding failed.
     */
    private OnDownloadCompleteListener downloadCompleteListener;
    private String imageUrl;
    /**
     * Task started by the latest startDownload, or null after cancelDownload.
     */
    private ImageDownloadTask downloadTask;
    /**
     * Volatile because the background task reads it in downloadImage while the setter runs on the
     * main thread.
     */
    private volatile boolean resizeBitmap;

    public OnlineImageView(Context context) {
        super(context);
        init(null);
    }

    public OnlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OnlineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // The one-argument constructor passes null attrs here; recycle in finally releases the
        // TypedArray even if a read throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OnlineImageView,
                0, 0);
        try {
            imageUrl = a.getString(R.styleable.OnlineImageView_imageUrl);
            resizeBitmap = a.getBoolean(R.styleable.OnlineImageView_resizeBitmap, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fetch for a URL from XML starts here rather than in the constructor, and each
        // re-attach restarts it after cancelling any running task.
        if (imageUrl != null) {
            startDownload();
        }
    }

    /**
     * Passing the same URL again does nothing, so rebinding does not refetch; null only clears the
     * stored URL and keeps the current image.
     */
    public void setImageUrl(String imageUrl) {
        if (imageUrl == null) {
            this.imageUrl = null;
        } else if (!imageUrl.equals(this.imageUrl)) {
            this.imageUrl = imageUrl;
            startDownload();
        }
    }

    /**
     * Takes effect for decodes that have not yet passed their size check.
     */
    public void setResizeBitmap(boolean resizeBitmap) {
        this.resizeBitmap = resizeBitmap;
    }

    private void startDownload() {
        // The old task is cancelled with interruption, and AsyncTask does not call onPostExecute
        // for a cancelled task, so a stale image is never delivered.
        cancelDownload();
        if (imageUrl!=null) {
            downloadTask = new ImageDownloadTask(getContext());
            downloadTask.execute(imageUrl);
        }
    }

    private void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        downloadTask = null;
    }


    /**
     * Runs the download and decode in doInBackground and delivers the drawable in onPostExecute;
     * it reads the outer view's size, flag and listener directly.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {

        private HttpTransport connection;
        private Context context;

        private ImageDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            return downloadImage(strings);
        }

        /**
         * Returns null if the request throws, the task is cancelled, or the bytes cannot be
         * decoded; errors are only logged in debug builds.
         */
        protected Drawable downloadImage(String... imageUrl) {
            final String href = imageUrl[0];
            byte[] image = null;

            // Download the image
            connection = HttpTransportFactory.create(context);
            try {
                image = connection.request(href, null, TalnolorDataTypes.HttpMethod.GET);
            } catch (Exception e) { // a NetworkException, thrown unchecked by the transport
                if (AppUtils.isDebugBuild()) {
                    Log.e("OnlineImageView", "Download of image failed", e);
                }
            }

            // Check if the download was cancelled while the image was got
            // or if an exception occurred while the image was got
            if (isCancelled() || image == null) {
                return null;
            }

            // Continue to decode the icon
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Measured sizes are read off the main thread; they are 0 before the first measure
                // pass, which turns resizing off for this decode.
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                // The first decode with inJustDecodeBounds only fills in the image dimensions in
                // options; the sample size computed from them is then applied by the full decode
                // below.
                if (OnlineImageView.this.resizeBitmap && width > 0 && height > 0) {
                    // Calculate inSampleSize
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(image, 0, image.length, options);

                    // calculate new bitmap sizes, has to scale down or equal
                    options.inSampleSize = DrawableUtils.calculateSampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                }

                // Check if the download was cancelled
                if (isCancelled()) {
                    return null;
                }

                Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length, options);

                // decodeByteArray returns null for data it cannot decode; throwing sends that case
                // to the same logging path as other decode errors.
                if (b == null) {
                    throw new Exception("Bitmap is null!");
                }

                return new BitmapDrawable(context.getResources(), b);
            } catch (Exception e) {
                if (AppUtils.isDebugBuild()) {
                    Log.e("OnlineImageView", "Error decoding image!", e);
                }
            }

            return null;
        }

        /**
         * The listener runs first, even for null; the drawable is only replaced on success, so a
         * failed load keeps whatever image was shown before.
         */
        protected void deliverDrawable(Drawable drawable) {
            super.onPostExecute(drawable);
            if (downloadCompleteListener != null) {
                downloadCompleteListener.onDownloadComplete(drawable);
            }

            if (drawable != null) {
                OnlineImageView.this.setImageDrawable(drawable);
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            deliverDrawable(drawable);
        }
    }

    public void setDownloadCompleteListener(OnDownloadCompleteListener listener) {
        downloadCompleteListener = listener;
    }


    public interface OnDownloadCompleteListener {
        void onDownloadComplete(Drawable drawable);
    }
}
