/*
 * Records one install of a product together with its purchase details, and decides whether that
 * install currently grants access. isValid uses isTrial to choose between a time-limit check for
 * trial products and a purchase check for the rest. It writes the resulting trial state back into
 * the product object. Timestamps are held as epoch milliseconds in Long fields.
 */
package com.valvivik.account;

import com.valvivik.app.MsecProduct;
import com.valvivik.database.MsecFieldComplex;

import java.util.Calendar;
import java.util.Date;

public class MsecProductInstall 
{
	private Integer idProductInstall;
	private Long dtInstallLog;
	private String transactionId = null;
	private String purchaseToken = null;
	private Integer purchaseState = null;
	private Long purchaseTime = null;
	private Long initiationTimestampMsec = null;
	private Long validUntilTimestampMsec = null;
	private Boolean autoRenewing = null;	
	
	@MsecFieldComplex("true")
	private MsecProduct product = new MsecProduct();
	
	public MsecProduct getProduct() 
	{
		return product;
	}
	
	public void setProduct(MsecProduct product)
	{
		this.product = product;
	}
	
	public String getTransactionId() 
	{
		return transactionId;
	}
	
	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}
	
	public String getPurchaseToken() 
	{
		return purchaseToken;
	}
	
	public void setPurchaseToken(String purchaseToken) 
	{
		this.purchaseToken = purchaseToken;
	}
	
	public Integer getPurchaseState()
	{
		return purchaseState;
	}
	
	public void setPurchaseState(Integer purchaseState) 
	{
		this.purchaseState = purchaseState;
	}
	
	public Long getPurchaseTime() 
	{
		return purchaseTime;
	}
	
	public void setPurchaseTime(Long purchaseTime)
	{
		this.purchaseTime = purchaseTime;
	}
	
	public Long getInitiationTimestampMsec() 
	{
		return initiationTimestampMsec;
	}
	
	public void setInitiationTimestampMsec(Long initiationTimestampMsec) 
	{
		this.initiationTimestampMsec = initiationTimestampMsec;
	}
	
	public Long getValidUntilTimestampMsec() 
	{
		return validUntilTimestampMsec;
	}
	
	public void setValidUntilTimestampMsec(Long validUntilTimestampMsec) 
	{
		this.validUntilTimestampMsec = validUntilTimestampMsec;
	}
	
	public Boolean getAutoRenewing() 
	{
		return autoRenewing;
	}
	
	public void setAutoRenewing(Boolean autoRenewing) 
	{
		this.autoRenewing = autoRenewing;
	}

	/**
	 * Unboxing a null dtInstallLog throws, and that case returns null instead of a date.
	 */
	public Date getDtInstallLog() 
	{
		Date date = null;
		try 
		{
			date = new Date(dtInstallLog);
		} 
		catch (Exception e) 
		{
			
		}
		return date;
	}

	public void setDtInstallLog(Long dtInstallLog) 
	{
		this.dtInstallLog = dtInstallLog;
	}

	/**
	 * Returns true or false and never null; any exception, such as a null install time, returns
	 * false.
	 */
	public Boolean isValid(long CurrentDate)
	{
		try 
		{
			
			if(isTrial())
			{				
				//Validate expiration days
				Date dtCurrent = null;
				Date dtInstall = null;
				Date dtLim = null;
				Calendar cal = Calendar.getInstance();
				
				dtInstall = new Date(dtInstallLog);
				dtCurrent = new Date(CurrentDate);	
				
				cal.setTime(dtInstall);
				// The limit is the install time plus expdays calendar days; for example, with an
				// install on day 0 and expdays 7, a current time on day 8 is after the limit,
				// while exactly day 7 at install time is not.
				cal.add(Calendar.DATE, product.getExpdays());
				dtLim = cal.getTime();
				
				if(dtCurrent.after(dtLim)){
					
					// Both branches update the trial state of the shared product, so isValid
					// changes the product as well as reporting validity.
					product.setTrialState(MsecTrialState.EXPIRED);
					return false;
				}
				
				product.setTrialState(MsecTrialState.ACTIVE);
			}
			else
			{
				// Free products without expiry days are not trials, skip this check and are valid.
				if(product.getPricing() == MsecPricing.PAID)
				{
					if(transactionId == null)
						return false;				
					
					// A purchase state that is present must be 0; a missing state alone does not
					// fail a paid install that has a transaction id.
					if(purchaseState != null && purchaseState.intValue() != 0)
					{	
						return false;
					}
				}
			}
			
			return true;
		} 
		catch (Exception e) 
		{
			return false;
		}
	}
	
	public boolean isTrial()
	{
		// A trial is a FREE product with more than zero expiry days.
		return (getProduct().getPricing() == MsecPricing.FREE && getProduct().getExpdays() > 0);
	}

	public Integer getIdProductInstall() {
		return idProductInstall;
	}

	public void setIdProductInstall(Integer idProductInstall) {
		this.idProductInstall = idProductInstall;
	}
	
}
