/*
 * Registers a new user with the account service. The user is wrapped in a register request,
 * serialized to JSON and posted over HTTPS using the keystore from MsecServerManager. The reply is
 * parsed into a register response. The method returns null when the reply is null or any step
 * throws, so callers must check for null.
 */
package com.valvivik.account;

import android.content.Context;

import com.valvivik.net.MsecHttpMethod;
import com.valvivik.net.MsecProtocol;
import com.valvivik.net.MsecRestRequest;
import com.valvivik.serialization.JsonSerializer;

import org.apache.http.entity.StringEntity;

public class MsecAccountRegister 
{
	public static MsecRegisterResponse registerUser(MsecUser newUser, Context ctx)
	{
		try 
		{
			JsonSerializer ser = new JsonSerializer();
			
			MsecRegisterRequest registRequest = new MsecRegisterRequest();
			registRequest.setNewUser(newUser);
			
			String jsonRequest = ser.ConvertToJson(registRequest);
			
			// The JSON text becomes the request body, labelled as JSON so the service reads it as
			// such.
			StringEntity entity = new StringEntity(jsonRequest);
			entity.setContentType("application/json");
			
			// A null keystore from getServerKeyStore is passed on unchanged.
			MsecRestRequest request = new MsecRestRequest(MsecProtocol.HTTPS, MsecHttpMethod.POST, MsecServerManager.getRegisterUserUrl(), MsecServerManager.getServerKeyStore(ctx));
			String jsonResponse = request.executeResquest(entity);
			
			if(jsonResponse != null)
			{
				MsecRegisterResponse response = ser.ConvertToObject(jsonResponse, MsecRegisterResponse.class);
				return response;
			}
				
			return null;
			
		} 
		catch (Exception e) 
		{
			return null;
		}		
	}
}
