/*
 * Sends a password recovery code for a user to the account service on a background thread.
 * sendCode takes a code from the caller or generates a four-digit one, then starts the task.
 * doInBackground posts the user and the code as JSON over HTTPS. The parsed reply, or null on an
 * empty reply or any exception, goes to onPostExecute, which adds nothing.
 */
package com.valvivik.account;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivik.net.MsecHttpMethod;
import com.valvivik.net.MsecProtocol;
import com.valvivik.net.MsecRestRequest;
import com.valvivik.serialization.JsonSerializer;

import java.security.SecureRandom;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.StringEntity;

public class MsecPasswordRecovery extends AsyncTask<Object, Void, MsecPassRecoveryResponse>
{
	private Context ctx = null;
	
	public MsecPasswordRecovery(Context context) 
	{
		this.ctx = context;
	}
	
	/**
	 * Draws uniformly from 0 to 10^size−1 and left-pads the result with zeros to size digits; for
	 * example, size 4 and a draw of 42 give "0042". From size 10 up, the int cast caps the bound
	 * at Integer.MAX_VALUE.
	 */
	public String getCode(int size)
	{
		SecureRandom ran = new SecureRandom();
		int codeInt = ran.nextInt((int) Math.pow(10, size));
		String code = String.valueOf(codeInt);
		code = StringUtils.leftPad(code, size, '0');
		
		return code;
	}
	
	/**
	 * An AsyncTask instance can run only once, so each code sent needs a new MsecPasswordRecovery.
	 */
	public void sendCode(MsecUser targetUser, String recoveryCode)
	{
		execute(targetUser, recoveryCode);
	}
	
	public void sendCode(MsecUser targetUser)
	{
		String recoveryCode = getCode(4);
		execute(targetUser, recoveryCode);
	}
	
	@Override
	protected MsecPassRecoveryResponse doInBackground(Object... params) 
	{
		try 
		{	
			JsonSerializer serializer = new JsonSerializer();
			
			// The parameters must be the user first and then the code, in the order sendCode
			// passes them; String.valueOf turns a null code into "null".
			MsecUser targetUser = (MsecUser) params[0];
			String recoveryCode = String.valueOf(params[1]);			
			
			MsecPassRecoveryRequest prRequest = new MsecPassRecoveryRequest(targetUser, recoveryCode);
			String restData = serializer.ConvertToJson(prRequest);
			
			StringEntity entity = new StringEntity(restData);
			entity.setContentType("application/json");
			
			MsecRestRequest request = new MsecRestRequest(MsecProtocol.HTTPS, MsecHttpMethod.POST, MsecServerManager.getPasswordRecoveryUrl(), MsecServerManager.getServerKeyStore(ctx));
			String restResponse = request.executeResquest(entity);
			
			if(restResponse != null)
			{
				MsecPassRecoveryResponse response = serializer.ConvertToObject(restResponse, MsecPassRecoveryResponse.class);
				return response;
			}	
			
			return null;			
		}
		catch (Exception e) 
		{
			return null;
		}
		
	}	
	
	@Override
	protected void onPostExecute(MsecPassRecoveryResponse result)
	{
		super.onPostExecute(result);
	}
}
