/*
 * Notified by RadioMapLoader when all maps are ready, or with error text.
 */
package com.galtanor.obfuscated;

public interface Callback {
    void onReady();
    void onError(String error);
}
