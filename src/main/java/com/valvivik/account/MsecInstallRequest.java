/*
 * Request body that carries the user for whom a product install is created.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecInstallRequest extends MsecRequest
{
	private MsecUser User;

	public MsecUser getUser() {
		return User;
	}

	public void setUser(MsecUser User) {
		this.User = User;
	}
	
	
}
