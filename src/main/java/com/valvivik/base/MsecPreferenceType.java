/*
 * Kinds of preference values; STRING is the only one.
 */
package com.valvivik.base;

public enum MsecPreferenceType
{
	STRING
}
