/*
 * Callback that receives the MsecUser once a registration completes.
 */
package com.valvivik.interfaces;

import com.valvivik.account.MsecUser;

public interface IMsecRegisterListerner
{
	void registerCompleted(MsecUser user);
}
