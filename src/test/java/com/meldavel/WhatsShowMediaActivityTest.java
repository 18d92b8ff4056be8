package com.meldavel;

import static com.meldavel.WhatsCleanActivityTest.row;
import static com.meldavel.WhatsCleanActivityTest.startScanned;
import static com.meldavel.WhatsCleanActivityTest.waitFor;
import static com.meldavel.WhatsCleanActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldavel.managers.WhatsCleanManager;
import com.meldavel.models.ImageAsyncDrawable;
import com.meldavel.models.WhatsFileSystemData;
import com.meldavel.models.WhatsFileItemStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric tests of the media screen reached from the launcher. Each test scans a fresh tree,
 * taps a launcher row, builds WhatsShowMediaActivity from the intent the launcher started and
 * works its grid cells. Ticked cells are deleted through menu item 1 and its confirm dialog, after
 * which the activity finishes. Voice notes play through ShadowMediaPlayer, which needs media info
 * registered for a path before a player can open it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsShowMediaActivityTest {

    private File images;
    private File voice;
    /**
     * The launcher scanned in makeFolders; its rows decide which media screen open reaches.
     */
    private WhatsCleanActivity launcher;

    @Before
    public void makeFolders() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        images = new File(root, "WhatsApp Images");
        // a.jpg and b.jpg are identical 100-byte files, a duplicate pair; c.jpg differs in size
        // and fill.
        write(images, "a.jpg", 100, 1);
        write(images, "b.jpg", 100, 1);
        write(images, "c.jpg", 300, 2);
        write(new File(root, "WhatsApp Video"), "d.mp4", 100, 3);
        voice = write(new File(root, "WhatsApp Voice Notes"), "v.aac", 100, 4);
        launcher = startScanned();
    }

    /** Taps a row of the usage screen and opens the media screen it asks for. */
    private WhatsShowMediaActivity open(int position) {
        ListView list = (ListView) launcher.findViewById(R.id.lstWhatsClean);
        // A tap on a calculated entry with media calls startActivityForResult; Robolectric only
        // records the intent, so it is read back and the activity built from it.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(WhatsShowMediaActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh cell view for the position from the grid's adapter.
     */
    private static View cell(Activity media, int position) {
        GridView grid = (GridView) media.findViewById(R.id.gridMedia);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static void cleanTicked(WhatsShowMediaActivity media, int... positions) throws Exception {
        for (int position : positions)
            ((CheckBox) cell(media, position).findViewById(R.id.chkSelected)).setChecked(true);
        // Menu item 1, confirmed with the dialog's positive button, deletes the ticked files.
        shadowOf(media).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishing marks the end of the deletion.
        waitFor(media::isFinishing);
    }

    private static int icon(View cell) {
        // Returns the resource id the icon's drawable came from, telling play, pause and
        // placeholder icons apart.
        return shadowOf(((ImageView) cell.findViewById(R.id.ImageIcon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The media screen opened from the launcher's Images row, with rows 0 and 2 ticked; only the
     * file at row 1 should be left.
     */
    @Test
    public void tickedFilesAreDeletedAndTheUsageRecalculated() throws Exception {
        // Position 0 is Images, holding a.jpg, b.jpg and c.jpg.
        WhatsShowMediaActivity media = open(0);
        // Remembers the file at cell 1, the one left unticked.
        String kept = ((com.meldavel.models.WhatsFileSystemData) ((GridView) media.findViewById(R.id.gridMedia)).getAdapter().getItem(1)).name;

        cleanTicked(media, 0, 2);

        // Only the unticked file survives deleting cells 0 and 2.
        assertEquals(kept, images.list()[0]);
        assertEquals(1, images.list().length);
        // Delivers a result to the launcher, whose onActivityResult scans again whatever the
        // result code.
        shadowOf(launcher).receiveResult(new Intent(launcher, WhatsShowMediaActivity.class), Activity.RESULT_CANCELED, null);
        waitFor(() -> WhatsCleanManager.lstFolders.get(4).state == WhatsFileItemStatus.CALCULATED);
        // Images now counts one file.
        assertTrue(row(launcher, 0).contains(" 1 / "));
    }

    @Test
    public void duplicatesEntryDeletesOnlyTheCopies() throws Exception {
        ((ListView) launcher.findViewById(R.id.lstWhatsClean)).performItemClick(null, 5, 5);
        // The duplicate search must finish first, or the tap on entry 5 searches instead of
        // opening media.
        waitFor(() -> WhatsCleanManager.lstFolders.get(5).state == WhatsFileItemStatus.CALCULATED);
        WhatsShowMediaActivity media = open(5);

        // Cell 0 is one copy; deleting it keeps the other copy and c.jpg.
        cleanTicked(media, 0);

        // Three files minus one copy leaves two.
        assertEquals(2, images.list().length);
        assertTrue(new File(images, "c.jpg").exists());
    }

    @Test
    public void voiceNoteTapTogglesPlayAndPause() throws Exception {
        // Registers a 1000 ms clip with no preparation delay for the voice note's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Position 2 is Voice notes, whose only file is v.aac.
        View cell = cell(open(2), 0);
        assertEquals(R.drawable.ic_voice_play, icon(cell));

        // Each tap flips between playing, shown by the pause icon, and paused, shown by the play
        // icon.
        cell.findViewById(R.id.ImageIcon).performClick();
        assertEquals(R.drawable.ic_voice_pause, icon(cell));
        cell.findViewById(R.id.ImageIcon).performClick();
        assertEquals(R.drawable.ic_voice_play, icon(cell));
    }

    @Test
    public void voiceNoteThatFailedToOpenPlaysOnTheNextTap() throws Exception {
        View cell = cell(open(2), 0);
        cell.findViewById(R.id.ImageIcon).performClick(); // no media info yet: the player fails
        // A failed open leaves the play icon, so the next tap tries again.
        assertEquals(R.drawable.ic_voice_play, icon(cell));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        cell.findViewById(R.id.ImageIcon).performClick();
        assertEquals(R.drawable.ic_voice_pause, icon(cell));
    }

    @Test
    public void recycledCellLetsGoOfThePreviousVoiceNote() throws Exception {
        // A second voice note gives the grid another position to reuse the cell for.
        write(voice.getParentFile(), "w.opus", 100, 5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player's shadow in creation order, so players.get(0) is the first one
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Scans again so the launcher counts w.opus too.
        launcher = startScanned();
        GridView grid = (GridView) open(2).findViewById(R.id.gridMedia);
        // Picks whichever position holds the .aac, the only file given media info; the other
        // position is used for reuse.
        int aac = ((WhatsFileSystemData) grid.getAdapter().getItem(0)).type.contains("aac") ? 0 : 1;
        View cell = grid.getAdapter().getView(aac, null, grid);
        cell.findViewById(R.id.ImageIcon).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Passes the playing cell back as convertView for the other position, as a recycling grid
        // does.
        grid.getAdapter().getView(1 - aac, cell, grid);

        // Rebinding clears the icon and ends the player the cell held.
        assertNull(((ImageView) cell.findViewById(R.id.ImageIcon)).getDrawable());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void imageTapOpensItWithItsType() throws Exception {
        WhatsShowMediaActivity media = open(0);
        View cell = cell(media, 0);
        // An image cell starts on the waiting placeholder.
        assertEquals(R.drawable.ic_image_wait, icon(cell));
        // The first cell of row 1's screen holds an ImageAsyncDrawable rather than a resource
        // icon.
        assertTrue(((ImageView) cell(open(1), 0).findViewById(R.id.ImageIcon)).getDrawable() instanceof ImageAsyncDrawable);

        // Tapping an image starts a view intent for it.
        cell.findViewById(R.id.ImageIcon).performClick();

        Intent intent = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/jpeg", intent.getType());
        assertTrue(intent.getData().toString().startsWith("file:///"));
    }
}
