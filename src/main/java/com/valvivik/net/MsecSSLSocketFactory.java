package com.valvivik.net;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Trusts only the certificates of the given store.
 */
public class MsecSSLSocketFactory extends SSLSocketFactory
{
	public MsecSSLSocketFactory(KeyStore trustStore) throws Exception
	{
		super(trustStore);
	}
}
