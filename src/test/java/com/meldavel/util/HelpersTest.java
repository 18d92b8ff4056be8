/*
 * Robolectric tests of the file, image and dialog helpers: hashing by content, copying a file and
 * summing folder sizes, caching a bitmap as raw pixels, round-tripping image bytes, compression
 * and the answers a MessageBox reports. Files live in a JUnit TemporaryFolder that is removed
 * after each test, so tests share nothing on disk.
 */
package com.meldavel.util;

import static com.meldavel.WhatsCleanActivityTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.meldavel.R;
import com.meldavel.managers.ImageCacheManager;
import com.meldavel.ui.controls.MessageBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sameBytesGiveTheSameHash() throws Exception {
        // 64 characters is the hex length of a SHA-256 digest.
        String a = IOHelper.getFileHash(write(tmp.getRoot(), "a.jpg", 100, 1));

        assertEquals(64, a.length());
        // Equal bytes under another name give the same hash; other bytes give another.
        assertEquals(a, IOHelper.getFileHash(write(tmp.getRoot(), "b.jpg", 100, 1)));
        assertNotEquals(a, IOHelper.getFileHash(write(tmp.getRoot(), "c.jpg", 100, 2)));
    }

    @Test
    public void savedFileIsCountedInItsFolderSize() throws Exception {
        File source = write(tmp.getRoot(), "a.bin", 300, 7);
        File copy = new File(tmp.newFolder("x", "y"), "copy.bin");

        // With a null second argument, saveFile creates the missing x/y folders and reports true.
        assertTrue(IOHelper.saveFile(copy.getPath(), null, source));

        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        // 600 bytes: the 300-byte source plus its copy in x/y, counted through subfolders.
        assertEquals(600, IOHelper.getFolderSize(tmp.getRoot()));
        // A missing folder counts 0 rather than failing.
        assertEquals(0, IOHelper.getFolderSize(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void cachedImageIsItsRawPixels() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File cached = new File(tmp.getRoot(), "p.raw");
        // Nothing counts as cached before the file exists.
        assertFalse(ImageCacheManager.isCached(cached.getPath()));

        assertTrue(ImageCacheManager.CacheImage(RuntimeEnvironment.getApplication(), cached.getPath(), bitmap));

        assertTrue(ImageCacheManager.isCached(cached.getPath()));
        // 10 × 5 pixels × 4 bytes per ARGB_8888 pixel = 200 bytes, with no header or compression.
        assertEquals(200, cached.length());
    }

    @Test
    public void imageBytesDecodeBackAndCompressKeepsTheSize() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File png = new File(tmp.getRoot(), "g.png");
        // Writes the bytes getImageBytes returns under a .png name so getCachedImage can decode
        // them.
        Files.write(png.toPath(), ImageUtil.getImageBytes(bitmap));

        Bitmap read = ImageCacheManager.getCachedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(png));
        // A pixel inside the image keeps the green fill.
        assertEquals(Color.GREEN, read.getPixel(3, 3));
        Bitmap compressed = ImageUtil.compress(bitmap);
        // compress keeps the 8 × 6 size.
        assertEquals(8, compressed.getWidth());
        assertEquals(6, compressed.getHeight());
    }

    @Test
    public void messageBoxReportsYesAndNoWithItsParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] params = {"folder"};
        List<String> answers = new ArrayList<>();
        // One box per button: positive first, then negative.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            MessageBox box = new MessageBox(activity, R.string.title_whatsclean_cd, R.string.txt_whatsclean_cd_message, params);
            // The listener gets the answer and the params given at construction, so sender[0] is
            // "folder".
            box.setMessageBoxCloseListener((value, sender) -> answers.add(value + " " + sender[0]));
            box.show();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Positive reports true and negative false, each with the same param.
        assertEquals(List.of("true folder", "false folder"), answers);
    }
}
