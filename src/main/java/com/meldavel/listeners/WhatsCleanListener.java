/*
 * Callbacks for usage calculation, finished cleaning and the closing of the clean confirmation
 * dialog.
 */
package com.meldavel.listeners;

import com.meldavel.models.WhatsFolder;

import java.util.List;

public interface WhatsCleanListener {

    void onCalculateUsage(List<WhatsFolder> lstFolders);
    void onCleanDirectorySucceded(Boolean succedd);
    void onConfirmDialogClose(Boolean result, int mFolderIdx);
}
