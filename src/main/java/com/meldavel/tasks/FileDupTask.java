/*
 * Finds duplicate files in a folder by splitting its file list between two worker threads. The
 * workers share a hash map and lock, and each notifies this task when its slice is done. The task
 * then reports the folder to the caller's observer. doInBackground only starts the workers, so the
 * result arrives through update on a worker thread, not through onPostExecute.
 */
package com.meldavel.tasks;

import android.os.AsyncTask;

import com.meldavel.models.FileDupControl;
import com.meldavel.models.FileDupRunnable;
import com.meldavel.models.WhatsFile;
import com.meldavel.models.WhatsFileItemStatus;
import com.meldavel.models.WhatsFileSystemData;
import com.meldavel.models.WhatsFolder;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FileDupTask extends AsyncTask<List<WhatsFileSystemData>,Integer,Void> implements Observer {

    private Observer mObserver;
    private WhatsFolder folder;
    private FileDupControl mControl;
    private FileDupRunnable[] mProcess;

    public FileDupTask(Observer callback, WhatsFolder folder) {

        this.mObserver = callback;
        this.folder = folder;
        // Constructing the task starts it; AsyncTask requires execute to be called on the main
        // thread.
        execute(folder.files);
    }

    @Override
    protected Void doInBackground(List<WhatsFileSystemData>... params) {

        try {
            mControl = new FileDupControl();

            List<WhatsFileSystemData> filesToVerify = params[0];

            Integer threads = 2;
            mProcess = new FileDupRunnable[threads];

            // Slice bounds for two threads: with 5 files aux is 2, so thread 0 takes [0,3) and
            // thread 1 takes [3,5). With 1 file the slices are [0,1) and an empty [1,1), and with
            // 0 files both slices are empty.
            Integer aux = filesToVerify.size()/threads;
            Integer firstSet = 0;
            Integer lastSet = aux;

           for(int i=0; i< threads; i++) {

               lastSet = filesToVerify.size() - lastSet;
               // Every entry in the list must be a WhatsFile, or toArray throws
               // ArrayStoreException and the catch ends setup silently.
               WhatsFile[] files = filesToVerify.subList(firstSet,firstSet + lastSet).toArray(new WhatsFile[lastSet]);
               firstSet += lastSet;

               FileDupRunnable process = new FileDupRunnable(files,mControl);
               process.addObserver(this);
               mProcess[i] = process;

               // The slot is filled before its thread starts, but a later slot may still be empty
               // when an earlier worker finishes.
               new Thread(process).start();
           }
        }
        catch (Exception e) {

        }

        // Returns as soon as the workers have started; completion is delivered through update.
        return null;
    }

    /**
     * Called from worker threads, one at a time, so the final callback also runs off the main
     * thread. A worker may finish before the next one is stored, so an empty slot is not finished.
     */
    @Override
    public synchronized void update(Observable observable, Object o) {

        Boolean allFinish = true;

        for(int i=0; i<mProcess.length; i++) {

            if (mProcess[i] == null || mProcess[i].state != Thread.State.TERMINATED) {

                allFinish = false;
            }
            else {
                mProcess[i].deleteObserver(this);
            }
        }

        // Workers finishing together may both see every worker TERMINATED; only the first reports.
        if(allFinish && folder.state != WhatsFileItemStatus.CALCULATED) {
            // Drops the shared map and lock once every worker is done with them.
            mControl.invalidate();
            folder.state = WhatsFileItemStatus.CALCULATED;
            mObserver.update(null,folder);
        }
    }
}
