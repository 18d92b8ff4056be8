/*
 * Creates product installs on the account service. The given install request is serialized to JSON
 * and posted over HTTPS with the server keystore, and the reply is parsed into an install
 * response. The method returns null when the reply is null or any step throws.
 */
package com.valvivik.account;

import android.content.Context;

import com.valvivik.net.MsecHttpMethod;
import com.valvivik.net.MsecProtocol;
import com.valvivik.net.MsecRestRequest;
import com.valvivik.serialization.JsonSerializer;

import org.apache.http.entity.StringEntity;

public class MsecInstall
{	
	public static MsecInstallResponse createNewProductInstall(MsecInstallRequest instRequest, Context ctx)
	{	
		try 
		{
			JsonSerializer serializer = new JsonSerializer();
			
			String restData = serializer.ConvertToJson(instRequest);
			StringEntity entity = new StringEntity(restData);
			entity.setContentType("application/json");
			
			MsecRestRequest request = new MsecRestRequest(MsecProtocol.HTTPS, MsecHttpMethod.POST, MsecServerManager.getInstallProductUrl(), MsecServerManager.getServerKeyStore(ctx));
			String restResponse = request.executeResquest(entity);
			
			if(restResponse != null)
			{
				MsecInstallResponse response = serializer.ConvertToObject(restResponse, MsecInstallResponse.class);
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
