package com.valvivik.net;

import java.net.InetAddress;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class MsecSntpClient {

	private long mNtpTime;

	public boolean requestTime(String ntpServerUrl, int timeout) {
		boolean procSuccess=false;
		try {
			InetAddress inetAddress = InetAddress.getByName(ntpServerUrl);
			NTPUDPClient timeClient = new NTPUDPClient();
			timeClient.setDefaultTimeout(timeout);
			timeClient.open();
			TimeInfo timeInfo = timeClient.getTime(inetAddress);
			mNtpTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();
			timeClient.close();
			procSuccess=true;
		} catch (Exception e) {
			
		}
		return procSuccess;
	}

	public long getNtpTime() {
		return mNtpTime;
	}
}
