package com.tellevex.generic.start;

import backend.StandInBackend;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Points the app at the stand-in backend for a run on Robolectric, through the tellevex.baseUrl
 * setting, and has Retrofit answer on the main thread as it does on a device.
 */
public final class LocalBackend {
    private static StandInBackend backend;

    private LocalBackend() {
    }

    /** Starts the stand-in once; call it before the app's first request. */
    public static synchronized StandInBackend get() throws IOException {
        if (backend == null) {
            backend = new StandInBackend(StandInBackend.DATA_FILE).start();
            // Set before the app's first request reads it; later calls return the running backend.
            System.setProperty("tellevex.baseUrl", backend.baseUrl());
            useMainThreadCallbacks();
        }
        return backend;
    }

    /**
     * Retrofit hands its callbacks to Android's main thread only on Android's VM, which it tells by
     * the VM's name; okhttp is set up first so that it keeps the JVM's own TLS.
     */
    private static void useMainThreadCallbacks() {
        // Built before the VM name changes, so okhttp settles on the JVM's platform.
        new OkHttpClient();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            // Restored even if the builder throws, so later code sees the real VM name.
            System.setProperty("java.vm.name", vmName);
        }
    }
}
