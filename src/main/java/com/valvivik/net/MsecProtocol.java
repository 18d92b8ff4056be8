/*
 * Transport choice for MsecRestRequest; its getHttpClient builds a client only for HTTPS.
 */
package com.valvivik.net;

public enum MsecProtocol {
	HTTP, 
	HTTPS
}
