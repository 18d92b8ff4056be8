/*
 * Reads and writes string values in the default shared preferences through one static editor.
 */
package com.valvivik.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valvivik.base.MsecPreferenceType;

/**
 * The app's default shared preferences: edit, then setValue for each value, then commit.
 */
public class MsecStorageManager
{
	/**
	 * Static and shared by every call, so setValue and commit only work after edit has set it.
	 */
	private static SharedPreferences.Editor editor;

	public static String getValue(String key, Context ctx)
	{
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, null);
	}

	public static void edit(Context ctx)
	{
		editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
	}

	/**
	 * Every value is stored as a string; type is not consulted.
	 */
	public static void setValue(String key, String value, MsecPreferenceType type)
	{
		editor.putString(key, value);
	}

	public static void commit()
	{
		editor.commit();
	}
}
