/*
 * Registration reply holding the new user; unlike the requests, it has no base class.
 */
package com.valvivik.account;

public class MsecRegisterResponse
{
	private MsecUser newUser;

	public MsecUser getNewUser() {
		return newUser;
	}

	public void setNewUser(MsecUser newUser) {
		this.newUser = newUser;
	}
	
}
