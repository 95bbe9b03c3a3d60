/*
 * Creates the TelemetryServiceClient when Google Play services connects the Api declared in
 * TelemetryClient, passing the looper, settings and callbacks through unchanged.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.api.TelemetryOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                                         ClientSettings settings, Object apiOptions, ConnectionCallbacks callbacks,
                                                         OnConnectionFailedListener clientListener) {
        // apiOptions are the options given to the TelemetryClient constructor, which takes
        // TelemetryOptions, so this cast holds.
        TelemetryOptions options = (TelemetryOptions) apiOptions;
        return new TelemetryServiceClient(
                context, looper, settings,
                options, callbacks, clientListener);
    }
}
