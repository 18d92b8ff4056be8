/*
 * Static helpers for AES-256. generateKey makes a random key as Base64 text. Encrypt and Decrypt
 * take a text key, force it to 32 characters, and convert between plain text and Base64
 * ciphertext. Failures are logged and return null rather than throwing.
 */
package com.valvivik.security.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class MsecCipher {
	
	private static int AES_DEFAULT_SIZE = 256;
	
	public static String generateKey(){
		String encoded=null;
		try {	
			final KeyGenerator kg = KeyGenerator.getInstance("AES");
			kg.init(AES_DEFAULT_SIZE);
			final SecretKey key = kg.generateKey();
			encoded=Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		return encoded;
	}
	
	private static String AesKeyPadding(String key, int KeySize){
		// Right-pads with '0' to KeySize/8 characters, then cuts to that length. For 256 bits,
		// "secret" becomes "secret" plus 26 zeros, and a 40-character key keeps its first 32.
		return StringUtils.left(StringUtils.rightPad(key,KeySize/8, '0'), KeySize/8);
	}
	
	public static String Encrypt(String key, String data){

		String encrypted=null;
		try {
			if (key.length()!=AES_DEFAULT_SIZE/8){
				key= AesKeyPadding(key, AES_DEFAULT_SIZE);
			}
							
			// The key's characters serve directly as the raw key bytes, encoded in the platform
			// default charset.
			final SecretKey sKey = new SecretKeySpec(key.getBytes(), 0, key.getBytes().length, "AES");
			final byte[] plainText = data.getBytes();			
			final Cipher desCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
						
			desCipher.init(Cipher.ENCRYPT_MODE, sKey);
			final byte[] textEncrypted = desCipher.doFinal(plainText);
			encrypted = Base64.encodeToString(textEncrypted, Base64.DEFAULT);
			
		}catch (Exception e) {
			Log.e("MsecCipher", e.getMessage());
		}

		return encrypted;
	}
	
	public static String Decrypt(String key, String data){
		String deciphered=null;
		try {
			 
			if (key.length()!=AES_DEFAULT_SIZE/8){
				key= AesKeyPadding(key, AES_DEFAULT_SIZE);
			}
			final SecretKey sKey = new SecretKeySpec(key.getBytes(), 0, key.getBytes().length, "AES");
			// data must be Base64 text as Encrypt produces. A wrong key or altered text usually
			// fails the padding check and gives null.
			final byte[] plainText = Base64.decode(data, Base64.DEFAULT);
			final Cipher desCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
						
			desCipher.init(Cipher.DECRYPT_MODE, sKey);
			final byte[] textEncrypted = desCipher.doFinal(plainText);
			deciphered = new String(textEncrypted);
			
		}catch (Exception e) {
			Log.e("MsecCipher", e.getMessage());
		}
		return deciphered;
	}	
}
