/*
 * Sends a GET or POST to one fixed URL and returns the response body as a string. The constructor
 * builds the HttpClient once from the protocol and trust store. executeResquest then creates a
 * fresh request on each call and runs it on that shared client. Every failure, including a missing
 * client, yields null rather than an exception.
 */
package com.valvivik.net;

import java.security.KeyStore;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class MsecRestRequest {

	private String url;
	private MsecHttpMethod method;
	
	private KeyStore trustStore;
	/**
	 * Null when the protocol is HTTP or when HTTPS setup threw; executeResquest then returns null
	 * without sending anything.
	 */
	private HttpClient httpClient;
	
	
	public MsecRestRequest(
			MsecProtocol protocol,
			MsecHttpMethod method,			
			String url,
			KeyStore trustStore
			){
		// trustStore must be set before getHttpClient runs, since the HTTPS branch reads it.
		this.trustStore=trustStore;
		this.url=url;
		httpClient = getHttpClient(protocol);
		this.method = method;		
	}
	
	
	public String executeResquest(HttpEntity entity){
		String result = null;
		
		HttpUriRequest httpRequest = null;
		
		// GET ignores entity; POST marks the body as JSON and attaches entity as given.
		if (method==MsecHttpMethod.GET){
			httpRequest = new HttpGet(url); 
		}else if (method==MsecHttpMethod.POST){
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			httpPost.setEntity(entity);
			httpRequest=httpPost;
		}
		
		if (httpClient!=null)
		{
			try {
						
				// Any exception here, including a null httpRequest when method is neither GET nor
				// POST, is caught and leaves result null.
				HttpResponse response =  httpClient.execute(httpRequest);
				
				if (response!=null){
					HttpEntity resEntity = response.getEntity();
					// Reads the whole body with IOUtils using the platform default charset.
					result = IOUtils.toString(resEntity.getContent());					
				}				
			} catch (Exception e) {	
				
			}
		}
		
		return result;		
	}
	
	private HttpClient getHttpClient(MsecProtocol protocol){
		
		DefaultHttpClient mHttpClient = null;
		if (protocol==MsecProtocol.HTTP){
		
		}else if (protocol==MsecProtocol.HTTPS){
			
			try {
				
				
				SSLSocketFactory sf = new MsecSSLSocketFactory(trustStore);
				// Strict verification requires the certificate name to match the URL host, with a
				// wildcard covering only one label.
				sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
				
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				
				// Only the "https" scheme is registered, so plain HTTP is not supported.
				SchemeRegistry schReg = new SchemeRegistry();
				// 443 is used when the URL names no port.
				schReg.register(new Scheme("https", sf, 443));
				
				// A thread-safe pool lets this one client run requests from several threads at
				// once.
				ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
								
				mHttpClient = new DefaultHttpClient(conMgr, params);
			} catch (Exception e) {
				
			}
		}
		return mHttpClient;
	}
}
