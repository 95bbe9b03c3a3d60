/*
 * Sends TelemetryData to a Google Play services telemetry service through the GoogleApi machinery.
 * A static Api ties TelemetryClientBuilder to a client key. logTelemetry queues a call that
 * TelemetryRequestCallback runs against the connected TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import app.api.TelemetryClientApi;
import app.api.TelemetryOptions;

import app.features.TelemetryFeatures;

public final class TelemetryClient extends GoogleApi implements TelemetryClientApi {
    private static final Api.ClientKey CLIENT_KEY;
    private static final Api.AbstractClientBuilder clientBuilder;
    private static final Api API;
    public static final int VERSION = 0;

    static {
        // The key, builder and Api are created once when the class loads and are shared by every
        // instance.
        CLIENT_KEY = new Api.ClientKey();
        clientBuilder = new TelemetryClientBuilder();
        API = new Api("ClientTelemetry.API", clientBuilder, CLIENT_KEY);
    }

    public TelemetryClient(Context context, TelemetryOptions options) {
        // Initialize the Google API client
        // with the default settings.
        super(context, API, options,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Sends the given telemetry data to the telemetry service.
     */
    @Override
    public final Task<Void> logTelemetry(TelemetryData telemetryData) {
        // The call requires TELEMETRY_LOGGING, and doWrite schedules it as a write. The returned
        // task completes once TelemetryRequestCallback has passed the data to the service proxy
        // and set a null result.
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.TELEMETRY_LOGGING);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRequestCallback(telemetryData));
        return doWrite(builder.build());
    }

}
