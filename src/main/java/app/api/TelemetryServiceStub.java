package app.api;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * The connecting side of a telemetry client: who hears the connection result, and whether a failed
 * connection is tried once more instead of being reported.
 */
public class TelemetryServiceStub {
    private static final String TAG = "TelemetryServiceStub";

    public interface ResultListener {
        void onResult(ConnectionResult result);
    }

    final ResultListener resultListener;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener failedListener;
    private final boolean retryEnabled;
    /**
     * Set only by retryConnection and never cleared, so each stub retries at most once.
     */
    private boolean retried;

    public TelemetryServiceStub(ResultListener resultListener, ConnectionCallbacks connectionCallbacks,
                                OnConnectionFailedListener failedListener, boolean retryEnabled) {
        this.resultListener = resultListener;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
        this.retryEnabled = retryEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * A failed connection is retried once.
     */
    static boolean shouldRetry(TelemetryServiceStub client) {
        // Does not look at retryEnabled; callers check isRetryEnabled themselves.
        return !client.retried;
    }

    /**
     * Tells the owner of the connection that it was suspended, so that it connects again.
     */
    static void retryConnection(TelemetryServiceStub client, int cause) {
        // Set before the callback runs, so a failure reported from inside it is not retried again.
        client.retried = true;
        Log.d(TAG, "Retrying the connection, cause " + cause);
        client.connectionCallbacks.onConnectionSuspended(cause);
    }

    /**
     * Failures go to failedListener only; resultListener is not told here.
     */
    public void onConnectionFailed(ConnectionResult result) {
        failedListener.onConnectionFailed(result);
    }
}
