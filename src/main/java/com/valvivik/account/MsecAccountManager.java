/*
 * Keeps the current user's profile on the device in encrypted form. Both methods first read a
 * stored device identifier and use it as the cipher key, so nothing is read or written until that
 * identifier exists. getUser decrypts the stored text and deserializes it. saveUser serializes the
 * profile, encrypts it and writes it in one edit session.
 */
package com.valvivik.account;

import android.content.Context;

import com.valvivik.base.MsecPreferenceType;
import com.valvivik.library.MsecStorageManager;
import com.valvivik.library.MsecValidation;
import com.valvivik.security.crypto.MsecCipher;
import com.valvivik.serialization.JsonSerializer;

public class MsecAccountManager 
{
	/**
	 * The value stored under this key is the encryption key for the profile data.
	 */
	private static final String ENCRIPTY_ID ="DeviceID";
	private static final String DATA_ID = "UserProfile";
	
	public static MsecUser getUser(Context ctx)
	{
		MsecUser user = null;
		
		try 
		{
			String idDevice = MsecStorageManager.getValue(ENCRIPTY_ID, ctx);
			if(!MsecValidation.isEmpty(idDevice))
			{
				String dataRead = MsecStorageManager.getValue(DATA_ID, ctx);
				// Decryption uses the same device identifier that saveUser used to encrypt.
				dataRead = MsecCipher.Decrypt(idDevice, dataRead);
				if(!MsecValidation.isEmpty(dataRead))
				{
					JsonSerializer serializer = new JsonSerializer();
					user = serializer.ConvertToObject(dataRead, MsecUser.class);
				}
			}
		}
		catch (Exception e) 
		{
			
		}
		
		// Null when no device identifier is stored, when the decrypted text is empty, or when any
		// step throws.
		return user;
	}	
	
	public static Boolean saveUser(Context ctx, MsecUser userProfile)
	{
		Boolean done = false;
		
		try 
		{
			String idDevice = MsecStorageManager.getValue(ENCRIPTY_ID, ctx);
			
			if(!MsecValidation.isEmpty(idDevice))
			{	
				String dataProfile = userProfile.Serialize();
				String dataEncrypted = MsecCipher.Encrypt(idDevice, dataProfile);
				
				// Edit, set and commit run in that order as one write session; done becomes true
				// only after commit returns without throwing.
				MsecStorageManager.edit(ctx);
				MsecStorageManager.setValue(DATA_ID, dataEncrypted, MsecPreferenceType.STRING);
				MsecStorageManager.commit();
				done = true;
			}
		}
		catch (Exception e) 
		{
			
		}
		
		// False when no device identifier is stored or when any step throws.
		return done;
	}
	
	
}
