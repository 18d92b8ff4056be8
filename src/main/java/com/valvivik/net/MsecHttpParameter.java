/*
 * A name/value pair, passed straight to the Apache HttpClient pair it extends.
 */
package com.valvivik.net;

import org.apache.http.message.BasicNameValuePair;

public class MsecHttpParameter extends BasicNameValuePair {

	public MsecHttpParameter(String name, String value) {
		super(name, value);
	}
}
