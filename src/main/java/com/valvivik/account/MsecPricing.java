package com.valvivik.account;

public enum MsecPricing
{
  FREE,			//Free Product
  PAID;			//Paid Product	
}
