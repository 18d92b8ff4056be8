/*
 * Registration request body wrapping the new user sent by MsecAccountRegister.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecRegisterRequest extends MsecRequest
{
	private MsecUser newUser;

	public MsecUser getNewUser() {
		return newUser;
	}

	public void setNewUser(MsecUser newUser) {
		this.newUser = newUser;
	}
}
