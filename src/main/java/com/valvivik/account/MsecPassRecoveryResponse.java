/*
 * Password recovery reply that adds no fields to the MsecRequest base class.
 */
package com.valvivik.account;

import com.valvivik.net.MsecRequest;

public class MsecPassRecoveryResponse extends MsecRequest
{
}
