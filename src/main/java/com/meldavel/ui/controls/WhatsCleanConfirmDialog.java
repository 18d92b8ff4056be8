/*
 * Confirmation dialog for cleaning one folder, identified by its index. The answer goes to the
 * hosting activity's onConfirmDialogClose along with that index. The constructor builds the dialog
 * and Show displays it.
 */
package com.meldavel.ui.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meldavel.R;
import com.meldavel.listeners.WhatsCleanListener;

public class WhatsCleanConfirmDialog {

    private Activity mContext;
    private WhatsCleanListener listener;
    private AlertDialog dialog;
    private int mFolderIdx;
    public WhatsCleanConfirmDialog(Activity context, Integer folderIdx) {

        // Unboxing a null folderIdx throws NullPointerException here.
        this.mFolderIdx = folderIdx;
        this.mContext = context;
        // The activity must implement WhatsCleanListener, or this cast throws ClassCastException;
        // after it, listener is null only when the context itself was null.
        this.listener = (WhatsCleanListener) context;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(R.string.title_whatsclean_cd);
        builder.setMessage(R.string.txt_whatsclean_cd_message);
        builder.setPositiveButton(R.string.txt_whatsclean_cd_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                closeWithResultOK();
            }
        });

        builder.setNegativeButton(R.string.txt_whatsclean_cd_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                closeWithResultNo();
            }
        });

        this.dialog = builder.create();
    }

    public void Show() {
        this.dialog.show();
    }

    private void closeWithResultOK() {

        if(listener != null) {
            this.listener.onConfirmDialogClose(true,this.mFolderIdx);
        }
    }

    private void closeWithResultNo() {

        if(listener != null) {
            this.listener.onConfirmDialogClose(false,this.mFolderIdx);
        }
    }
}
