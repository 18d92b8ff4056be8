/*
 * Hashes each file in one slice of a folder and records it in a map shared with other workers. The
 * first file seen with a hash becomes the map entry, and later files with that hash, from any
 * worker, are added to that entry's duplicate list. After its loop it marks itself terminated and
 * notifies its observers, which is how the owning task learns this slice is done.
 */
package com.meldavel.models;

import android.util.Log;

import com.meldavel.util.IOHelper;

import java.io.File;
import java.util.Observable;

public class FileDupRunnable extends Observable implements Runnable {


    public Thread.State state;
    private WhatsFile[] files;
    private FileDupControl mControl;

    public FileDupRunnable(WhatsFile[] files, FileDupControl mControl) {

        this.state = Thread.State.RUNNABLE;
        this.files = files;
        this.mControl = mControl;
    }

    @Override
    public void run() {

        for (int i=0; i<files.length; i++) {
            try {
                File fAux = new File(files[i].path);
                // Copies found by an earlier search are dropped before this one records its own.
                files[i].duplicated.clear();
                // Hashing happens outside the lock, so workers read and digest files in parallel;
                // only the map check-and-insert is serialized.
                files[i].hash = IOHelper.getFileHash(fAux);
                mControl.mLock.lock();
                try {

                    Log.d("file",fAux.getName());
                    // The check and the put share one lock, so two workers holding the same hash
                    // cannot both become the first owner.
                    if(mControl.mData.containsKey(files[i].hash)) {

                        WhatsFile file = mControl.mData.get(files[i].hash);
                        file.duplicated.add(files[i].path);
                        Log.d("New Dup",file.name);
                    }
                    else {
                        mControl.mData.put(files[i].hash,files[i]);
                    }
                }
                finally {
                    mControl.mLock.unlock();
                }
            }
            catch (Exception e){

            }
        }

        try {

            // State is set before notifying, so an observer scanning all workers sees this one as
            // finished.
            this.state = Thread.State.TERMINATED;
            if(this.countObservers() > 0 && !this.hasChanged()) {
                // notifyObservers does nothing unless setChanged has been called first.
                this.setChanged();
                this.notifyObservers();
            }
        }
        catch (Exception e) {
            Log.d("Call Observers","erro");
        }
    }
}
