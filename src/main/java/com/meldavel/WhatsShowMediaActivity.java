/*
 * Shows the media files of one folder, received as a serialized WhatsFolder under the "Folder"
 * intent extra, in a grid where files can be ticked. The clean menu item opens a confirmation
 * dialog. A positive close sends the ticked files to WhatsCleanManager, and the activity finishes
 * when onCleanDirectorySucceded is called. mFolder and adapter are set in onCreate and read again
 * in onConfirmDialogClose.
 */
package com.meldavel;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.meldavel.adapters.WhatsMediaAdapter;
import com.meldavel.listeners.WhatsCleanListener;
import com.meldavel.managers.ImageCacheManager;
import com.meldavel.managers.WhatsCleanManager;
import com.meldavel.models.WhatsFolder;
import com.meldavel.ui.controls.WhatsCleanConfirmDialog;

import java.util.List;

public class WhatsShowMediaActivity extends ActionBarActivity implements WhatsCleanListener {


    /**
     * Only its id is reused when cleaning; the files sent come from the adapter's current
     * selection.
     */
    private WhatsFolder mFolder;
    private WhatsMediaAdapter adapter;
    private WhatsCleanManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsmedia_activity);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_meldavel);

        ImageCacheManager.Init(this);


        manager = new WhatsCleanManager(this);

        // Any exception while reading the extras or building the grid is caught and ignored, so
        // the screen can open with an empty grid.
        try {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                mFolder = (WhatsFolder) bundle.getSerializable("Folder");


                GridView gridView = (GridView) findViewById(R.id.gridMedia);

                adapter = new WhatsMediaAdapter(this, mFolder.files);
                gridView.setAdapter(adapter);

                // When the grid recycles a cell, its bitmap is cleared so the cell lets go of its
                // image before it is reused.
                gridView.setRecyclerListener(new AbsListView.RecyclerListener() {
                    @Override
                    public void onMovedToScrapHeap(View view) {

                        // Cells from WhatsMediaAdapter carry a ViewHolder tag that gives the image
                        // view directly; other views fall back to a lookup by id.
                        if (view != null && view.getTag() instanceof WhatsMediaAdapter.ViewHolder) {

                            WhatsMediaAdapter.ViewHolder vh = (WhatsMediaAdapter.ViewHolder) view.getTag();
                            vh.imageView.setImageBitmap(null);

                        } else {
                            ImageView imageView = (ImageView) view.findViewById(R.id.ImageIcon);
                            imageView.setImageBitmap(null);
                        }

                        System.gc();

                    }
                });
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No group or order, the first item id; it shows as a trash icon in the action bar when
        // there is room.
        MenuItem trashItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Clean");
        {
            trashItem.setIcon(R.drawable.ic_trash_white);
            MenuItemCompat.setShowAsAction(trashItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selected menu item opens the dialog; the item id is not checked.
        WhatsCleanConfirmDialog d = new WhatsCleanConfirmDialog(this, 0);
        d.Show();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCalculateUsage(List<WhatsFolder> lstFolders) {

    }

    /**
     * The activity closes whatever value succeded has.
     */
    @Override
    public void onCleanDirectorySucceded(Boolean succeded) {


        finish();

    }

    /**
     * Only a positive result cleans: the folder id is kept and the file list is replaced by the
     * ticked files, so 10 files with 3 ticked sends those 3. With none ticked, the manager is not
     * called.
     */
    @Override
    public void onConfirmDialogClose(Boolean result, int mFolderIdx) {
        if (result) {
            WhatsFolder folder = new WhatsFolder();
            folder.id = mFolder.getId();
            folder.files = adapter.getFiles();
            if(folder.files!= null && folder.files.size() > 0) {
                manager.CleanDirectory(folder);
            }
        }

    }
}
