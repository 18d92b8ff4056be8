/*
 * An empty class with no fields or methods.
 */
package com.valvivik.account;

public class MsecCountry
{
}
