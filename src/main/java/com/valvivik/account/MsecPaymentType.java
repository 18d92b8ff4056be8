package com.valvivik.account;

public enum MsecPaymentType {

  FROM_MARKET, 			//Product is downloaded from the MARKET
  IN_APP_BILLING,		//Payment in App Purchase
  SUBSCRIPTION; 		//Subscription payment
  
}
