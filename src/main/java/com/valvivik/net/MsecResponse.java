/*
 * Empty abstract base type, declaring no fields or methods of its own.
 */
package com.valvivik.net;

public abstract class MsecResponse {
	
}
