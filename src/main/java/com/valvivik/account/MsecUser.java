/*
 * Holds a user's uuid, read through getUuid, and serializes itself to JSON.
 */
package com.valvivik.account;

import com.valvivik.serialization.JsonSerializer;

public class MsecUser
{
	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public String Serialize()
	{
		return JsonSerializer.ConvertToJson(this);
	}
}
