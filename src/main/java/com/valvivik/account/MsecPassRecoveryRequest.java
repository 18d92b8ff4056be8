/*
 * A request built on MsecRequest that carries a user and a code.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecPassRecoveryRequest extends MsecRequest
{
	private MsecUser user;
	private String code;

	public MsecPassRecoveryRequest(MsecUser user, String code)
	{
		this.user = user;
		this.code = code;
	}
}
