/*
 * Login request body carrying the user who is logging in.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecLoginRequest extends MsecRequest
{
	private MsecUser user;

	public MsecUser getUser() {
		return user;
	}

	public void setUser(MsecUser user) {
		this.user = user;
	}
	
	
}
