package app.features;

import com.google.android.gms.common.Feature;

/**
 * The Google Play services feature that client telemetry needs.
 */
public final class TelemetryFeatures {
    /**
     * Version 1 of the CLIENT_TELEMETRY feature; API_FEATURES lists it for the client.
     */
    public static final Feature TELEMETRY_LOGGING = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] API_FEATURES = {TELEMETRY_LOGGING};
}
