package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs once the client is connected; client and source are the connected service client and the
 * task to complete.
 */
public final class TelemetryRequestCallback implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRequestCallback(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object client, Object source) throws RemoteException {
        TelemetryServiceClient telemetryClient = (TelemetryServiceClient) client;
        TaskCompletionSource<Void> taskSource = (TaskCompletionSource) source;
        TelemetryServiceProxy telemetryService = (TelemetryServiceProxy) telemetryClient.getService();
        // Use the telemetry service proxy to send the TelemetryData object.
        // After the operation is complete,
        // Set the task to complete.
        telemetryService.log(telemetryData);
        // Completes the task with no result; a RemoteException from log skips this line and
        // propagates.
        taskSource.setResult(null);
    }
}
