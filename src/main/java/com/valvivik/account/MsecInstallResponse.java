/*
 * Reply to an install request, holding the list of product installs; it builds on the same
 * MsecRequest base class as the requests.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

import java.util.List;

public class MsecInstallResponse extends MsecRequest
{
	private List<MsecProductInstall> installs;

	public List<MsecProductInstall> getInstalls() {
		return installs;
	}

	public void setInstalls(List<MsecProductInstall> installs) {
		this.installs = installs;
	}

}
