/*
 * Robolectric tests of the launcher screen that build a small WhatsApp folder tree on the emulated
 * external storage, start the activity and read its list rows, total and pie chart. Scans and
 * cleans run on real background threads, so each step polls with waitFor while draining the main
 * looper. The static helpers write, waitFor, row and startScanned are reused by the other test
 * classes.
 */
package com.meldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplot.pie.PieChart;
import com.meldavel.managers.WhatsCleanManager;
import com.meldavel.models.WhatsFileItemStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WhatsCleanActivityTest {

    /**
     * The Images folder, kept to count what is left after a clean.
     */
    private File images;

    /**
     * Creates the folder and its parents, then a file of bytes copies of fill's low byte, so equal
     * bytes and fill give identical contents.
     */
    public static File write(File folder, String name, int bytes, int fill) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        byte[] data = new byte[bytes];
        java.util.Arrays.fill(data, (byte) fill);
        Files.write(file.toPath(), data);
        return file;
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds; each round idles the main looper so
        // posted work such as onCalculateUsage's runOnUiThread runs.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more so a timeout fails the test instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String row(WhatsCleanActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lstWhatsClean);
        // Builds a fresh row view from the adapter, so nothing depends on the list having laid out
        // its children.
        android.view.View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.txtWhatsCleanFolder)).getText() + ": "
                + ((TextView) view.findViewById(R.id.txtWhatsCleanDesc)).getText();
    }

    public static WhatsCleanActivity startScanned() throws InterruptedException {
        WhatsCleanActivity activity = Robolectric.buildActivity(WhatsCleanActivity.class).setup().get();
        // Entry 4 of the shared static list reaching CALCULATED is the condition these tests use
        // for a finished scan.
        waitFor(() -> WhatsCleanManager.lstFolders.get(4).state == WhatsFileItemStatus.CALCULATED);
        return activity;
    }

    @Before
    public void makeFolders() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "WhatsApp");
        images = new File(root, "Media/WhatsApp Images");
        // a.jpg and b.jpg share size and fill, making the one duplicate pair; c.jpg differs in
        // both.
        write(images, "a.jpg", 1024, 1);
        write(images, "b.jpg", 1024, 1);
        write(new File(images, "Sent"), "c.jpg", 2048, 2);
        write(images, "notes.txt", 4096, 3);
        write(new File(root, "Media/WhatsApp Voice Notes"), "v.aac", 512, 4);
        write(new File(root, "Media/WhatsApp Voice Notes"), "w.opus", 512, 5);
    }

    @Test
    public void scanShowsCountAndSizePerEntry() throws Exception {
        WhatsCleanActivity activity = startScanned();

        // 3 files and 4.00 KB: 1024 + 1024 + 2048 bytes, counting c.jpg in Sent but not notes.txt.
        assertEquals("Images: Files / size: 3 / 4.00 KB", row(activity, 0));
        // 512 + 512 bytes over the .aac and .opus files.
        assertEquals("Voice notes: Files / size: 2 / 1.00 KB", row(activity, 2));
        assertEquals("Duplicated files: Tap to search", row(activity, 5));
        // 4.00 KB of images plus 1.00 KB of voice notes; notes.txt adds nothing.
        assertEquals("Total: 5.00 KB", ((TextView) activity.findViewById(R.id.txtWhatsCleanTotal)).getText().toString());
        // Only the two entries with a size above zero become pie segments.
        assertEquals(2, ((PieChart) activity.findViewById(R.id.pieWhatsClean)).getSeriesSet().size());
    }

    @Test
    public void totalAboveTwoGigabytesStaysPositive() throws Exception {
        File videos = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video");
        videos.mkdirs();
        try (java.io.RandomAccessFile video = new java.io.RandomAccessFile(new File(videos, "big.mp4"), "rw")) {
            // 3L << 30 is 3221225472 bytes, past Integer.MAX_VALUE; with the 5 KB of small files
            // the total rounds to 3072.00 MB.
            video.setLength(3L << 30); // sparse: costs no disk
        }
        WhatsCleanActivity activity = startScanned();

        assertEquals("Total: 3072.00 MB", ((TextView) activity.findViewById(R.id.txtWhatsCleanTotal)).getText().toString());
    }

    @Test
    public void duplicateSearchShowsCopiesAndReclaimableSize() throws Exception {
        WhatsCleanActivity activity = startScanned();
        ListView list = (ListView) activity.findViewById(R.id.lstWhatsClean);

        // Position 5 is the duplicates entry, still NO_CALCULATED, so the tap starts the duplicate
        // search.
        list.performItemClick(null, 5, 5);
        waitFor(() -> WhatsCleanManager.lstFolders.get(5).state == WhatsFileItemStatus.CALCULATED);
        // Idles again so anything the search posted to the main thread runs before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // One reclaimable copy of 1 KB, since a.jpg and b.jpg match.
        assertEquals("Duplicated files: Files / size: 1 / 1.00 KB", row(activity, 5));

        // A second search with a new manager still counts the pair once.
        new WhatsCleanManager(activity).loadDuplicatedFiles(WhatsCleanManager.lstFolders.get(5));
        waitFor(() -> WhatsCleanManager.lstFolders.get(5).state == WhatsFileItemStatus.CALCULATED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("searched again", "Duplicated files: Files / size: 1 / 1.00 KB", row(activity, 5));
    }

    @Test
    public void confirmedCleanEmptiesTheFolderAndRecalculates() throws Exception {
        WhatsCleanActivity activity = startScanned();
        ListView list = (ListView) activity.findViewById(R.id.lstWhatsClean);

        // Row 0's clean button opens the confirm dialog for position 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnCleanData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the negative answer, a.jpg, b.jpg, notes.txt and Sent are all still there.
        assertEquals(4, images.list().length);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnCleanData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clean runs in the background and onCleanDirectorySucceded reloads, so the test waits
        // for the recalculated row.
        waitFor(() -> row(activity, 0).equals("Images: Files / size: 0 / 0.00 KB"));

        // Everything in Images goes, including notes.txt and Sent, which the row never counted.
        assertEquals(0, images.list().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
