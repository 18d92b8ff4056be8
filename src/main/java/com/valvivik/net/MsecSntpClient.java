/*
 * Fetches the current time from an NTP server over UDP and keeps the server's transmit timestamp
 * for later reads.
 */
package com.valvivik.net;

import java.net.InetAddress;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class MsecSntpClient {

	/**
	 * Java epoch milliseconds; a failed request keeps the previous value, which starts at 0.
	 */
	private long mNtpTime;

	public boolean requestTime(String ntpServerUrl, int timeout) {
		boolean procSuccess=false;
		NTPUDPClient timeClient = new NTPUDPClient();
		try {
			InetAddress inetAddress = InetAddress.getByName(ntpServerUrl);
			// timeout is in milliseconds and bounds the wait for the reply.
			timeClient.setDefaultTimeout(timeout);
			timeClient.open();
			TimeInfo timeInfo = timeClient.getTime(inetAddress);
			mNtpTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();
			procSuccess=true;
		} catch (Exception e) {
			
		} finally {
			timeClient.close();
		}
		return procSuccess;
	}

	public long getNtpTime() {
		return mNtpTime;
	}
}
