/*
 * Yes/no dialog built from string resource ids. It reports the user's choice, together with
 * caller-supplied params, to an optional close listener. The dialog is created in the constructor.
 * Clicks do nothing while no listener has been set.
 */
package com.meldavel.ui.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meldavel.R;
import com.meldavel.listeners.MessageBoxCloseListener;

public class MessageBox implements DialogInterface.OnClickListener {

    private Activity mContext;
    private MessageBoxCloseListener listener;
    private AlertDialog dialog;

    private Object[] params;

    public MessageBox(Activity context, int title, int message,Object[] params) {

        this.mContext = context;
        // Params are handed back unchanged, so the listener can tell which question was answered.
        this.params = params;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.txt_whatsclean_cd_yes, this);
        builder.setNegativeButton(R.string.txt_whatsclean_cd_no, this);

        this.dialog = builder.create();
    }

    public void setMessageBoxCloseListener(MessageBoxCloseListener listener) {
        this.listener = listener;
    }

    public void show() {
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if(this.listener != null) {
            // Only the positive button reports true; every other button reports false.
            if(i == DialogInterface.BUTTON_POSITIVE) {
                this.listener.onMessageBoxClose(true,this.params);
            }
            else {
                this.listener.onMessageBoxClose(false, this.params);
            }
        }
    }
}
