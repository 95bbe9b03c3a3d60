package app.api;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Carries the result of a connection attempt to its client: a failure status goes to onFinished,
 * success to onCancel, which ends the attempt's failure path.
 */
public abstract class ClientCallback {
    private final int statusCode;
    private final Bundle resolution;

    /**
     * client is taken but not kept; only the status code and the resolution bundle are stored.
     */
    protected ClientCallback(TelemetryServiceStub client, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    protected abstract void onFinished(ConnectionResult result);

    protected abstract boolean onCancel();

    public final void deliver() {
        if (statusCode == ConnectionResult.SUCCESS) {
            // A success that onCancel does not take counts as an internal error.
            if (!onCancel()) {
                onFinished(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
            }
            return;
        }
        // A missing bundle, or one with no "pendingIntent" entry, gives a result with no
        // resolution.
        PendingIntent pendingIntent = resolution == null ? null : (PendingIntent) resolution.getParcelable("pendingIntent");
        onFinished(new ConnectionResult(statusCode, pendingIntent));
    }
}
