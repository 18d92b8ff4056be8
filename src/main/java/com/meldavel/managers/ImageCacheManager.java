/*
 * Holds one Universal Image Loader instance shared across the app, plus static helpers that check,
 * read and write bitmap files. Init must run before loader is used, because loader stays null
 * until then. The other helpers do not use loader, and they swallow errors, answering false or
 * null instead of throwing.
 */
package com.meldavel.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.meldavel.util.IOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageCacheManager {

    private static final String ROOT_FAKEPROFILES = "/FakeProfiles/";

    public static ImageLoader loader;
    public static DisplayImageOptions options;

    public static void Init(Context ctx) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ctx);
        // Bitmaps kept in the loader's memory cache are capped at 96 by 96 pixels, which keeps
        // memory use small.
        config.memoryCacheExtraOptions(96, 96);
        loader = ImageLoader.getInstance();
        loader.init(config.build());
    }

    public static Boolean isCached(String filename) {
        Boolean Result = false;
        try {
            // Any exception here, such as a null filename, leaves Result false.
            File temp = new File(filename);
            Result = temp.exists();
        } catch (Exception ex) {
        }
        return Result;
    }

    public static Bitmap getCachedImage(Context ctx, Uri filename) {

        InputStream stream;
        try {
            // The path goes through the ContentResolver, so both content and file Uris work. A
            // missing file or a read error returns null, and decodeStream also returns null for
            // data it cannot decode.
            stream = ctx.getContentResolver().openInputStream(filename);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
        return null;
    }

    public static Boolean CacheImage(Context ctx, String filename, Bitmap data) {
        Boolean Result = false;
        try {
            // This makes sure the FakeProfiles folder exists under the app's private files
            // directory. mkdir just returns false if the folder is already there.
            File file = new File(ctx.getFilesDir(), ROOT_FAKEPROFILES);
            file.mkdir();
            Result = IOHelper.saveFileBitmap(filename, ctx, data);
        } catch (Exception ex) {
            Result = false;
        }
        return Result;
    }
}
