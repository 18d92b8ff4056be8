/*
 * Callback for a message box closing, with the answer and its data.
 */
package com.valvivik.ui.listeners;

public interface MsecMessageBoxListener
{
	void onMsessageBoxClose(Boolean result, Object data);
}
