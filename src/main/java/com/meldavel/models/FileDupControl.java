/*
 * Holds the hash-to-file map and the lock that duplicate-search workers share; invalidate drops
 * both references once a search is finished.
 */
package com.meldavel.models;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileDupControl {

    public HashMap<String,WhatsFile> mData;
    public Lock mLock;

    public FileDupControl() {

        if(mData == null && mLock == null) {
            mData = new HashMap<String,WhatsFile>();
            mLock = new ReentrantLock();
        }
    }

    public void invalidate() {
        mData = null;
        mLock = null;
    }
}
