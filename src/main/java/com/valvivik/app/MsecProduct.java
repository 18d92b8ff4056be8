/*
 * Holds a product's expiry days and pricing, which can only be read, and a trial state that starts
 * as NONE.
 */
package com.valvivik.app;

import com.valvivik.account.MsecPricing;
import com.valvivik.account.MsecTrialState;

public class MsecProduct
{
	private int expdays;
	private MsecPricing pricing;
	private MsecTrialState trialState = MsecTrialState.NONE;

	public int getExpdays() {
		return expdays;
	}

	public MsecPricing getPricing() {
		return pricing;
	}

	public void setTrialState(MsecTrialState trialState) {
		this.trialState = trialState;
	}
}
