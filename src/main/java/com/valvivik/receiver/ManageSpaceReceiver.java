/*
 * Broadcast receiver whose only action is to write a debug log line for each broadcast.
 */
package com.valvivik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ManageSpaceReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("restarted","xxx");		
	}

}
