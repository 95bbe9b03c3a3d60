/*
 * Lazily created singleton whose native methods return the Intercom API key and app id. The static
 * block loads the app-keys native library when the class is first used.
 */
package com.tellevex.generic;

/** Provides API keys from the native library. */
public class NativeApiKeysLibrary {
    private static NativeApiKeysLibrary instance = null;

    static {
        System.loadLibrary("app-keys");
    }

    private NativeApiKeysLibrary() {
    }

    public static NativeApiKeysLibrary getInstance() {
        if (instance == null) {
            instance = new NativeApiKeysLibrary();
        }
        return instance;
    }

    public native String getIntercomAPIKey();

    public native String getIntercomAppId();

}
