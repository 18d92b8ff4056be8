/*
 * Registers one user off the UI thread and hands the result to the context. The context must
 * implement IMsecRegisterListerner, or onPostExecute throws a ClassCastException.
 */
package com.valvivik.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivik.account.MsecAccountRegister;
import com.valvivik.account.MsecRegisterResponse;
import com.valvivik.account.MsecUser;
import com.valvivik.interfaces.IMsecRegisterListerner;

public class MsecRegisterTask extends AsyncTask<MsecUser, Context, MsecUser> {	

	private Context context;
	
	public MsecRegisterTask(Context ct){		
		this.context=ct;
	}
	
	@Override
	protected void onPreExecute(){					
		
	}
	
	@Override
	protected void onPostExecute(final MsecUser user){	
		if (this.context!=null){
			((IMsecRegisterListerner)this.context).registerCompleted(user);			
		}		
	}
	
	@Override
	protected MsecUser doInBackground (MsecUser... MsecUsers){
		try {
			
			// Only the first user is used. No argument, any exception, or a response user without
			// a UUID all yield null for the listener.
			MsecUser newUser = MsecUsers[0];					
			
			MsecRegisterResponse resp = MsecAccountRegister.registerUser(newUser,this.context);
			
			MsecUser userResponse = resp.getNewUser();
			
			if (userResponse.getUuid()!=null)
				return userResponse;		
			else
				return null;
			
		} catch (Exception e) {
			return null;
		}		
	}
}
