/*
 * States of a trial product; MsecProductInstall.isValid sets ACTIVE or EXPIRED.
 */
package com.valvivik.account;

public enum MsecTrialState 
{
	NONE,
	ACTIVE,
	EXPIRED
}
