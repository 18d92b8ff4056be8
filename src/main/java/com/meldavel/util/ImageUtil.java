/*
 * Bitmap helpers: one encodes a bitmap as PNG bytes, the other round-trips it through JPEG into a
 * new bitmap. Each returns null if encoding or decoding throws.
 */
package com.meldavel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    public static byte[] getImageBytes(Bitmap bitmap) {

        byte[] imgData = null;

        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            imgData = bos.toByteArray();
        }
        catch (Exception e)
        {
            imgData = null;
        }

        return imgData;
    }

    public static Bitmap compress(Bitmap bmp) {
        Bitmap decoded = null;
        ByteArrayOutputStream out = null;

        try {
            out = new ByteArrayOutputStream();
            // Even at quality 100, JPEG encoding is lossy and drops alpha, so the decoded bitmap
            // can differ from the input.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            decoded = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().length);
        }
        catch(Exception e) {

        }

        return decoded;
    }
}
