/*
 * Connection callback for a telemetry service client: when it finishes, it either asks the client
 * to retry or passes the failure result to the client's listener and failure handler.
 */
package app.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ClientResultCallback extends ClientCallback {
    final TelemetryServiceStub client;

    public ClientResultCallback(TelemetryServiceStub client, int code, Bundle bundle) {
        super(client, code, null);
        this.client = client;
    }

    @Override
    protected final void onFinished(ConnectionResult result) {
        // Retry instead of reporting the failure when the client allows it.
        if (client.isRetryEnabled() && TelemetryServiceStub.shouldRetry(client)) {
            TelemetryServiceStub.retryConnection(client, 16);
            return;
        }
        // The listener hears the result before the client's own failure handling runs.
        client.resultListener.onResult(result);
        client.onConnectionFailed(result);
    }

    @Override
    protected final boolean onCancel() {
        // Cancellation is reported to the listener as success, and the method then returns true.
        client.resultListener.onResult(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
