/*
 * Static file helpers for reading and hashing whole files, copying files, dumping raw bitmap
 * pixels, summing folder sizes, and emptying or deleting paths. Most failures are caught inside
 * the helpers and come back as a null or false result. The clean and delete helpers swallow
 * failures entirely.
 */
package com.meldavel.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class IOHelper {

    public static byte[] fileToByteArray(File data) {

        byte[] rawData = null;

        try
        {
            // A length above Integer.MAX_VALUE wraps in the cast, and a negative size throws, so
            // the method returns null.
            rawData = new byte[(int)data.length()];

            FileInputStream fileInputStream = new FileInputStream(data);
            fileInputStream.read(rawData);
            fileInputStream.close();
        }
        catch (Exception e)
        {
            rawData = null;
        }
        finally
        {
            System.gc();
        }

        return rawData;
    }

    public static String getFileHash(File data) {

        String hash = null;

        try
        {
            byte[] rawData = fileToByteArray(data);
            // Any exception thrown by the read or the digest is caught, and the method returns
            // null.
            hash = Digest.getHash(rawData);
        }
        catch (Exception e)
        {
            hash = null;
        }
        finally
        {
            System.gc();
        }

        return hash;
    }

    public static Boolean saveFile(String path,Context context,File rawData) {

        Boolean result = true;
        FileOutputStream fileOutputStream = null;

        try {

            fileOutputStream = new FileOutputStream(path);
            // The whole source is read into memory first; a null from fileToByteArray makes write
            // throw, so the method returns false.
            fileOutputStream.write(IOHelper.fileToByteArray(rawData));
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // closeQuietly accepts null, which covers a failure before the stream was opened.
            IOUtils.closeQuietly(fileOutputStream);

            result = false;
        }

        return result;
    }


    public static Boolean saveFileBitmap(String path,Context context,Bitmap rawData) {

        Boolean result = true;

        try {

            FileOutputStream fileOutputStream = new FileOutputStream(path);

            // Four bytes per pixel, so 100x50 gives 20000 bytes; copyPixelsToBuffer throws if the
            // bitmap needs more than that. The file gets raw pixels with no header.
            int bytes = rawData.getWidth() * rawData.getHeight() * 4;
            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            rawData.copyPixelsToBuffer(buffer);
            byte[] array = buffer.array();
            fileOutputStream.write(array);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();

            result = false;
        }

        return result;
    }

    /**
     * Sums file sizes recursively; a missing or unreadable path counts 0.
     */
    public static long getFolderSize(File dir) {

        long size = 0;

        // listFiles returns null for a missing path, an unreadable directory or a non-directory.
        File[] list = dir.listFiles();
        if(list != null) {

            for (File file : list) {
                if (file.isFile()) {
                    size += file.length();
                }
                else
                    size += getFolderSize(file);
            }
        }

        return size;
    }

    public static void cleanDirectory(String path) {

        try {

            // Empties the directory but keeps the directory itself; errors such as a missing path
            // are swallowed.
            FileUtils.cleanDirectory(new File(path));
        }
        catch (Exception e) {

        }
    }

    public static void deleteFile(String path) {

        try {

            File fdir = new File(path);
            if (fdir.exists()) {
                // The boolean from delete is discarded, so a failed delete, such as on a non-empty
                // directory, goes unreported.
                fdir.delete();
            }
        }
        catch (Exception e) {

        }
    }
}
