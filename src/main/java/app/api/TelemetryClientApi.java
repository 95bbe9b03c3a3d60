package app.api;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

/**
 * Sends client telemetry to Google Play services.
 */
public interface TelemetryClientApi {
    /**
     * Returns a Task with no value; only its success or failure matters.
     */
    Task<Void> logTelemetry(TelemetryData telemetryData);
}
