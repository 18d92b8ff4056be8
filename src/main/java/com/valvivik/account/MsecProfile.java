/*
 * Data holder for a user's profile: its own id, the owning user id, a country and a language. The
 * ids are primitive longs that default to 0 when unset, while country and language default to
 * null.
 */
package com.valvivik.account;

public class MsecProfile 
{
	private long idProfile;
	private long idUser;
	private MsecCountry country;
	private String language;
	
	public long getIdProfile() {
		return idProfile;
	}
	public void setIdProfile(long idProfile) {
		this.idProfile = idProfile;
	}
	public long getIdUser() {
		return idUser;
	}
	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}
	public MsecCountry getCountry() {
		return country;
	}
	public void setCountry(MsecCountry country) {
		this.country = country;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
}
