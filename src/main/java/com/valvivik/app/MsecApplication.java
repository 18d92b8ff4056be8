/*
 * An empty class with no fields or methods.
 */
package com.valvivik.app;

public class MsecApplication
{
}
