/*
 * Builds endpoint URLs by joining one server base with fixed service paths. It also loads the
 * keystore passed to every HTTPS request in this package. getServerKeyStore reads a raw resource
 * afresh on each call and returns null if opening or loading fails.
 */
package com.valvivik.account;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

public class MsecServerManager 
{
	private static final String server = "https://apps.example";
	
	private static final String installProductMethod = "/MsecAccountService/account/installProduct";
	private static final String registerUserMethod = "/MsecAccountService/account/register";
	private static final String PassRecoveryMethod = "/MsecAccountService/account/passwordRecovery";
	
	public static String getInstallProductUrl()
	{		
		return server + installProductMethod;
	}
	
	public static String getRegisterUserUrl()
	{
		return server + registerUserMethod;
	}
	
	public static String getPasswordRecoveryUrl()
	{
		return server + PassRecoveryMethod;
	}	
	
	public static KeyStore getServerKeyStore(Context ctx)
	{
		KeyStore keystore = null;
		try 
		{
			InputStream keystorefile = ctx.getResources().openRawResource(R.raw.apps_keystore);
			// BKS is the Bouncy Castle keystore format that Android supports.
			keystore = KeyStore.getInstance("BKS");
			keystore.load(keystorefile, "KEYSTORE_PASSWORD".toCharArray());
		} 
		catch (Exception e) {
			keystore = null;
		}
 
		return keystore;		
	}
}
