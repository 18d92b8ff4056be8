/*
 * Treats null, empty and whitespace-only strings as empty, so "  " gives true.
 */
package com.valvivik.library;

public class MsecValidation
{
	public static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}
}
