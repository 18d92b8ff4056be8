/*
 * Data holder describing a device: its ids, phone, OS version and vendor, owning user id and a
 * list of applications. The constructor starts with an empty application list, so getApp and
 * getApps work before any app is added.
 */
package com.valvivik.account;

import com.valvivik.app.MsecApplication;

import java.util.ArrayList;
import java.util.List;

public class MsecDevice
{
	private long idDevice;
	private String imei;
	private String phone;
	private String soVersion;
	private String soVendor;
	private long idUser;
	private List<MsecApplication> apps;
	
	public MsecDevice()
	{ 
		setApps(new ArrayList<MsecApplication>());
	}
	
	public long getIdDevice() {
		return idDevice;
	}
	public void setIdDevice(long idDevice) {
		this.idDevice = idDevice;
	}
	public long getIdUser() {
		return idUser;
	}
	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSoVersion() {
		return soVersion;
	}
	public void setSoVersion(String soVersion) {
		this.soVersion = soVersion;
	}
	public String getSoVendor() {
		return soVendor;
	}
	public void setSoVendor(String soVendor) {
		this.soVendor = soVendor;
	}

	public MsecApplication getApp() {
		// Returns the first application, or null when the list is empty.
		return apps.size() > 0 ? apps.get(0) : null;
	}

	public List<MsecApplication> getApps() {
		return apps;
	}

	/**
	 * Replaces the list reference itself; after setApps(null), getApp throws a
	 * NullPointerException.
	 */
	public void setApps(List<MsecApplication> apps) {
		this.apps = apps;
	}
	

}
