/*
 * Callback for a closed message box, passing its result and sender objects.
 */
package com.meldavel.listeners;

public interface MessageBoxCloseListener {
    void onMessageBoxClose(Boolean value, Object[] sender);
}
