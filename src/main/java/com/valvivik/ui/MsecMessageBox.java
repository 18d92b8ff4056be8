/*
 * Wraps an AlertDialog builder. The constructor sets title and message, the button methods add
 * confirm and cancel handlers, and Show builds the dialog on its first call and reuses it
 * afterwards. Either button reports to the listener with true or false, plus the data object from
 * the constructor.
 */
package com.valvivik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valvivik.ui.listeners.MsecMessageBoxListener;

public class MsecMessageBox {
	private AlertDialog.Builder builder;
	private MsecMessageBoxListener listener;
	private Object data;
	
	/**
	 * Built once by Show, so buttons added after the first Show do not reach it.
	 */
	private AlertDialog mDialog;
	
	public MsecMessageBox(Activity context, String title, String message){
		this(context, title, message, null);
	}
	
	@SuppressLint("NewApi") 
	public MsecMessageBox(Activity context, String title, String message, Object data) {
	    builder = new AlertDialog.Builder(context);
	    builder.setTitle(title);
	    builder.setMessage(message);
	    this.data=data;
	}
	
	public void addConfirmButton(String title) {
	    builder.setPositiveButton(title, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            closeWithResultOK();
	        }
	    });
	}

	public void addCancelButton(String title) {
	    builder.setNegativeButton(title, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            closeWithResultCancel();
	        }
	    });
	}
	
	/**
	 * Read at click time, so it may be set before or after Show; with none set, clicks only close
	 * the dialog.
	 */
	public void addListener(MsecMessageBoxListener listener){
		this.listener=listener;
	}	
	
	public void Show(){
		// Any exception from create or show is dropped, so a failed Show is silent.
		try {
			if (mDialog!=null){
				mDialog.show();
			}else{
				mDialog = builder.create();
				mDialog.show();
			}			
		} catch (Exception ex) {
		}
		
	}
	
	private void closeWithResultOK(){
		if (listener!=null){
			listener.onMsessageBoxClose(true,data);
		}
	}
	
	private void closeWithResultCancel(){
		if (listener!=null){
			listener.onMsessageBoxClose(false,data);
		}
	}
}
