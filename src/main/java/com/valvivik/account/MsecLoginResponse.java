/*
 * Login reply carrying the logged-in user, built on the shared MsecRequest base class.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecLoginResponse extends MsecRequest
{
	private MsecUser loggedUser;

	public MsecUser getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(MsecUser loggedUser) {
		this.loggedUser = loggedUser;
	}
	
}
