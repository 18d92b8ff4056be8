/*
 * Verbs MsecRestRequest can send: GET without a body, POST with a JSON entity.
 */
package com.valvivik.net;

public enum MsecHttpMethod {
	GET,  
	POST
}
