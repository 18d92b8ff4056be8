/*
 * Measures the storage used by WhatsApp folders on external storage, reports it to the hosting
 * screen, and deletes folder contents on request. load builds a static list of six entries, ending
 * with a duplicates entry that has no path. It then starts this task, which fills in file lists
 * and sizes for the first five entries in the background. Duplicate search runs per folder through
 * getFileDupAsync, with this object passed as the Observer, and update merges each result into the
 * last entry. The Context must implement WhatsCleanListener, which receives every refresh and each
 * clean result.
 */
package com.meldavel.managers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.meldavel.R;
import com.meldavel.listeners.WhatsCleanListener;
import com.meldavel.models.WhatsFile;
import com.meldavel.models.WhatsFileItemStatus;
import com.meldavel.models.WhatsFileSystemData;
import com.meldavel.models.WhatsFolder;
import com.meldavel.util.IOHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class WhatsCleanManager extends AsyncTask<Void, Integer, List<WhatsFolder>> implements Observer {

    /**
     * This list is static, so every instance shares it. load always puts the duplicates entry
     * last, and the loops that stop at size() - 1 skip it for that reason.
     */
    public static List<WhatsFolder> lstFolders;
    private final String WhatsRootFolder      = "/WhatsApp";
    private final String WhatsMediaFolder      = "/Media";
    private final String WhatsDatabaseFolder      = "/Databases";
    private Context ctx;
    private WhatsCleanListener listener;

    public WhatsCleanManager(Context ctx) {
        this.ctx = ctx;
        // Throws ClassCastException unless the Context implements WhatsCleanListener.
        this.listener = (WhatsCleanListener) ctx;
    }

    public void load() {
        String rootPath = Environment.getExternalStorageDirectory().getPath();

        lstFolders = new ArrayList<WhatsFolder>();
        WhatsFolder wfolderImages = new WhatsFolder();
        wfolderImages.id = 1;
        wfolderImages.name = ctx.getResources().getString(R.string.title_whatsclean_images);
        wfolderImages.icon = R.drawable.ic_images;
        wfolderImages.state = WhatsFileItemStatus.CALCULATING;
        wfolderImages.SegmetFormater = R.xml.pie_segment_formatter1;
        wfolderImages.path = rootPath + WhatsRootFolder + WhatsMediaFolder +  "/WhatsApp Images";
        wfolderImages.ignoreSubFolders = false;
        // VerifyDuplicates chooses which folders loadDuplicatedFiles scans. Only images and videos
        // set it to true here, and the other entries keep the WhatsFolder default.
        wfolderImages.VerifyDuplicates = true;
        lstFolders.add(wfolderImages);

        WhatsFolder wfolderVideos = new WhatsFolder();
        wfolderVideos.id = 2;
        wfolderVideos.name = ctx.getResources().getString(R.string.title_whatsclean_videos);
        wfolderVideos.icon = R.drawable.ic_video;
        wfolderVideos.state = WhatsFileItemStatus.CALCULATING;
        wfolderVideos.SegmetFormater = R.xml.pie_segment_formatter2;
        wfolderVideos.path = rootPath + WhatsRootFolder + WhatsMediaFolder + "/WhatsApp Video";
        wfolderVideos.VerifyDuplicates = true;
        lstFolders.add(wfolderVideos);

        WhatsFolder wfolderVoice = new WhatsFolder();
        wfolderVoice.id = 3;
        wfolderVoice.icon = R.drawable.ic_voices;
        wfolderVoice.name = ctx.getResources().getString(R.string.title_whatsclean_voice);
        wfolderVoice.state = WhatsFileItemStatus.CALCULATING;
        wfolderVoice.SegmetFormater = R.xml.pie_segment_formatter3;
        wfolderVoice.path = rootPath + WhatsRootFolder + WhatsMediaFolder + "/WhatsApp Voice Notes";
        wfolderVoice.ignoreSubFolders = false;
        lstFolders.add(wfolderVoice);

        WhatsFolder wfolderDatabases = new WhatsFolder();
        wfolderDatabases.id = 4;
        wfolderDatabases.name = ctx.getResources().getString(R.string.title_whatsclean_backup);
        wfolderDatabases.icon = R.drawable.ic_backups;
        wfolderDatabases.state = WhatsFileItemStatus.CALCULATING;
        wfolderDatabases.SegmetFormater = R.xml.pie_segment_formatter4;
        wfolderDatabases.path = rootPath + WhatsRootFolder + WhatsDatabaseFolder;
        wfolderDatabases.showMedia = false;
        lstFolders.add(wfolderDatabases);

        WhatsFolder wfolderProfiles = new WhatsFolder();
        wfolderProfiles.id = 5;
        wfolderProfiles.name = ctx.getResources().getString(R.string.title_whatsclean_profiles);
        wfolderProfiles.icon = R.drawable.ic_profilespic;
        wfolderProfiles.state = WhatsFileItemStatus.CALCULATING;
        wfolderProfiles.SegmetFormater = R.xml.pie_segment_formatter5;
        wfolderProfiles.path = rootPath + WhatsRootFolder + "/Profile Pictures";
        lstFolders.add(wfolderProfiles);

        WhatsFolder wfolderdup = new WhatsFolder();
        wfolderdup.id = 6;
        wfolderdup.name = ctx.getResources().getString(R.string.title_whatsclean_dup);
        wfolderdup.icon = R.drawable.ic_dupfiles;
        // This entry starts as NO_CALCULATED and has no path. doInBackground skips it, and
        // CleanTask deletes its files by id instead of by directory.
        wfolderdup.state = WhatsFileItemStatus.NO_CALCULATED;
        wfolderdup.SegmetFormater = R.xml.pie_segment_formatter6;
        lstFolders.add(wfolderdup);

        // execute returns at once. The listener is called right away while the measured entries
        // are still CALCULATING, then again from onPostExecute once sizes are known. Calling load
        // twice on one instance makes execute throw IllegalStateException.
        this.execute();
        if (listener != null)
            listener.onCalculateUsage(lstFolders);

    }

    @Override
    protected List<WhatsFolder> doInBackground(Void... arg0) {
        try {
            // An exception stops the loop, and the folders not yet reached stay CALCULATING.
            for (int i = 0; i < (lstFolders.size() - 1); i++) {
                WhatsFolder folder = lstFolders.get(i);
                // A directory that does not exist gives an empty result, so its entry ends up
                // CALCULATED with zero bytes.
                WhatsFolder faux = getFolderStats(new File(folder.path), folder.ignoreSubFolders);
                folder.duplicated = faux.duplicated;
                folder.files = faux.files;
                folder.size = faux.size;
                folder.state = WhatsFileItemStatus.CALCULATED;
            }
        } catch (Exception ex) {

        }

        return lstFolders;
    }

    @Override
    protected void onPostExecute(List<WhatsFolder> result) {
        super.onPostExecute(result);

        // The shared static list is passed here; it is the same object as result.
        if (listener != null)
            listener.onCalculateUsage(lstFolders);

    }

    public void loadDuplicatedFiles(WhatsFolder dupFolder) {
        try {
          // A search that is still CALCULATING is left alone, so pressing twice does not start
          // overlapping scans.
          if (dupFolder.state != WhatsFileItemStatus.CALCULATING) {
                dupFolder.state = WhatsFileItemStatus.CALCULATING;
                // A search run again starts from an empty entry, so nothing is counted twice.
                dupFolder.files.clear();
                dupFolder.size = 0;
               if (listener != null)
                    listener.onCalculateUsage(lstFolders);

                // Each folder flagged VerifyDuplicates starts its own search, with this object as
                // the Observer whose update merges the result.
                for (int i = 0; i < (lstFolders.size() - 1); i++) {
                    WhatsFolder folder = lstFolders.get(i);
                    if (folder.VerifyDuplicates)
                        folder.getFileDupAsync(this);
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Returns true once the task has started, not when deletion finishes. The real outcome arrives
     * later through onCleanDirectorySucceded.
     */
    public Boolean CleanDirectory(WhatsFolder folder) {
        Boolean Result = false;
        try {
            CleanTask task = new CleanTask(ctx, listener);
            task.execute(folder);
            Result = true;

        } catch (Exception ex) {
            Result = false;
        }

        return Result;
    }

    public static Boolean isValidExtension(String type) {
        Boolean Result;

        // Substring match on the MIME type or bare extension, for example "image/jpeg", "audio/ogg"
        // or "crypt7". A null type throws NullPointerException.
        if (!type.contains("image") && !type.contains("video") && !type.contains("audio") && !type.contains("crypt7") && !type.contains("aac"))
            Result = false;
        else
            Result = true;

        return Result;
    }

    /**
     * Walks dir recursively, keeping only files whose type passes isValidExtension and adding
     * their lengths to size. Subfolders go into the same flat list unless ignoreSubFolders is
     * true. For example, a 100-byte .jpg, a 50-byte .txt and a subfolder with a 30-byte .mp4 give
     * two files and 130 bytes. If listFiles returns null or anything else throws, the scan stops
     * and keeps what it has counted so far.
     */
    private static WhatsFolder getFolderStats(File dir, Boolean ignoreSubFolders) {

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        WhatsFolder folder = new WhatsFolder();
        folder.path = dir.getPath();

        try {
            if (dir.exists()) {
                for (File Tempfile : dir.listFiles()) {
                    if (Tempfile.isFile()) {
                        WhatsFile file = new WhatsFile();
                        file.name = Tempfile.getName();
                        file.size = Tempfile.length();
                        file.path = Tempfile.getPath();
                        file.duplicated = new ArrayList<String>();

                        String extension = MimeTypeMap.getFileExtensionFromUrl(Tempfile.getName());
                        file.type = mime.getMimeTypeFromExtension(extension);
                        // When the extension has no known MIME type, the bare extension is tested
                        // instead, which is how names like "crypt7" can pass.
                        if (file.type == null) {
                            file.type = extension ;
                        }
                        if (isValidExtension(file.type)) {
                            folder.files.add(file);
                            folder.size += file.size;
                        }
                    } else {
                        if (!ignoreSubFolders) {
                            WhatsFolder faux = getFolderStats(Tempfile, ignoreSubFolders);
                            folder.files.addAll(faux.files);
                            folder.size += faux.size;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return folder;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof WhatsFolder) {
            WhatsFolder folder = (WhatsFolder) data;
            // Add Duplicated to main folder
            WhatsFolder wfolderdup = lstFolders.get(lstFolders.size() - 1);
            Log.d("update", folder.name);
            int j ;
            for (j = 0; j < folder.files.size(); j++) {
                if ((folder.files.get(j).duplicated != null) && (folder.files.get(j).duplicated.size() > 0)) {
                    WhatsFileSystemData file = folder.files.get(j);
                    wfolderdup.files.add(file);
                    wfolderdup.size += (file.size * folder.files.get(j).duplicated.size());
                    Log.d("file", file.name);
                }
            }
            // Verify Status
            if (VerifyAllCalculated()) {
                // The duplicates entry is marked finished as soon as no entry is still
                // CALCULATING_DUPLICATES.
                wfolderdup.state = WhatsFileItemStatus.CALCULATED;
                if (listener != null)
                    listener.onCalculateUsage(lstFolders);
            }
        }
    }

    /**
     * Returns true when no entry is in CALCULATING_DUPLICATES. Every other state counts as
     * finished, including CALCULATING, and an empty list also returns true.
     */
    public static boolean VerifyAllCalculated() {    // Verify Status
        for (int i = 0; i < lstFolders.size(); i++) {
            if (lstFolders.get(i).state == WhatsFileItemStatus.CALCULATING_DUPLICATES) {
                return false;
            }
        }
        return true;
    }

    public  String getTotalSize()
    {
        long TotalSize = 0;

        for(int i= 0; i< lstFolders.size() - 1 ; i++) {
            // The duplicates entry is left out, as its bytes are already counted in their source
            // folders.
            TotalSize += lstFolders.get(i).size;
        }

        // A throwaway WhatsFolder is built only to reuse its getSizeString formatting for the
        // summed byte count.
        WhatsFolder faux = new WhatsFolder();
        faux.size = TotalSize;

        return faux.getSizeString();
    }

    /**
     * While a deletion runs, an indeterminate progress dialog is shown, and the result goes to the
     * listener on the UI thread. The dialog is built in the constructor, so CleanDirectory has to
     * be called from the UI thread, which AsyncTask.execute requires anyway.
     */
    private class CleanTask extends AsyncTask<WhatsFolder, Integer, Boolean> {
        private WhatsCleanListener listener;
        private ProgressDialog pBar;

        public CleanTask(Context ctx, WhatsCleanListener listener) {
            this.listener = listener;

            pBar = new ProgressDialog(ctx);
            pBar.setIndeterminate(true);
            pBar.setTitle(ctx.getResources().getString(R.string.title_whatsclean_pgbar));
            pBar.setMessage(ctx.getResources().getString(R.string.txt_whatsclean_pgbar_message));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pBar.show();

        }

        @Override
        protected Boolean doInBackground(WhatsFolder... params) {

            // Only the first folder passed in is used.
            WhatsFolder folder = params[0];
            Boolean Result = false;

            try {
                // There are three cases. An entry with a path has its whole directory cleaned. The
                // duplicates entry, id 6, deletes every non-empty path in each file's duplicated
                // list. Any other entry without a path deletes its listed files.
                if(folder != null) {
                    if (!StringUtils.isEmpty(folder.path)) {
                        IOHelper.cleanDirectory(folder.path);
                        Result = true;
                    } else {
                        if (folder.id == 6) {
                            for (int i = 0; i < folder.files.size(); i++) {
                                WhatsFileSystemData file = folder.files.get(i);
                                for (int j = 0; j < file.duplicated.size(); j++) {
                                    if (!StringUtils.isEmpty(file.duplicated.get(j))) {
                                        Log.d("File", file.duplicated.get(j));
                                        IOHelper.deleteFile(file.duplicated.get(j));
                                    }
                                }
                            }
                        } else {
                            if (folder.files.size() > 0) {
                                for (int i = 0; i < folder.files.size(); i++) {
                                    if (!StringUtils.isEmpty(folder.files.get(i).path)) {
                                        IOHelper.deleteFile(folder.files.get(i).path);
                                    }
                                }
                            }
                        }
                    }
                }
                // Result is true whenever no exception was thrown, including when folder is null.
                Result = true;
            } catch (Exception ex) {
                Log.d("Error", String.valueOf(ex.getMessage()));
                Result = false;
            }
            return Result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // This runs on the UI thread, so the dialog can be dismissed and the listener called
            // here.
            pBar.dismiss();
            if (listener != null)
                listener.onCleanDirectorySucceded(result);
        }
    }

}
