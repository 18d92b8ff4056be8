/*
 * Decodes a small video thumbnail off the UI thread and shows it in an ImageView. The view's
 * drawable points back to the task that is loading it. Before a new load starts,
 * cancelPotentialWork stops any task already tied to the view for a different path. When decoding
 * ends, the bitmap is set only if the view is still alive and its drawable is an
 * ImageAsyncDrawable that names this task. A recycled list view therefore never shows a stale
 * thumbnail.
 */
package com.meldavel.managers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meldavel.models.ImageAsyncDrawable;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class VideoImageLoader extends AsyncTask<String, Integer, Bitmap> {
    public String path;
    private final WeakReference<ImageView> imageViewReference;

    public VideoImageLoader(String path, ImageView imageView) {
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.path = path;

    }

    public void load()
    {
        // An AsyncTask runs at most once, so calling load a second time on the same instance
        // throws IllegalStateException.
        this.execute(path);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        path = params[0];
        // MICRO_KIND asks for the smallest thumbnail. The call returns null when the video cannot
        // be read, and onPostExecute then leaves the view untouched.
        return ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A cancelled task drops its result so that it cannot overwrite the view after a newer
        // request.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            final VideoImageLoader bitmapWorkerTask = getBitmapWorkerTask(imageView);
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns null for a null view or for any drawable that is not an ImageAsyncDrawable.
     */
    private static VideoImageLoader getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ImageAsyncDrawable) {
                final ImageAsyncDrawable asyncDrawable = (ImageAsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Returns false when the view's task is already loading this same path, so the caller can skip
     * starting another. Otherwise it cancels any task for a different or empty path and returns
     * true. For example, a view busy with "a.mp4" that gets a request for "b.mp4" has its task
     * cancelled, and the call returns true.
     */
    public static boolean cancelPotentialWork(String data, ImageView imageView) {
        final VideoImageLoader bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.path;
            // If bitmapData is not yet set or it differs from the new data
            if (StringUtils.isEmpty(bitmapData) || !bitmapData.equals(data)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }
}
