package app.api;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

/**
 * The telemetry client's options: the name of the API that the telemetry is logged for.
 */
public class TelemetryOptions implements Api.ApiOptions.Optional {
    private final String api;

    /**
     * api may be null; putString then stores a null value under "api".
     */
    public TelemetryOptions(String api) {
        this.api = api;
    }

    /**
     * The options as they go to the service, under the key "api".
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("api", api);
        return bundle;
    }
}
