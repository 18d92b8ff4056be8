/*
 * Bitmap drawable that holds a weak reference to the VideoImageLoader producing its image. A view
 * showing it can find that loader without keeping the loader alive.
 */
package com.meldavel.models;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meldavel.managers.VideoImageLoader;

import java.lang.ref.WeakReference;

public class ImageAsyncDrawable extends BitmapDrawable {

    private final WeakReference<VideoImageLoader> bitmapWorkerTaskReference;

    public ImageAsyncDrawable(Resources res, Bitmap bitmap,
                           VideoImageLoader bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference =
                new WeakReference<VideoImageLoader>(bitmapWorkerTask);
    }

    public VideoImageLoader getBitmapWorkerTask() {
        // Returns null once the loader has been garbage collected.
        return bitmapWorkerTaskReference.get();
    }
}
