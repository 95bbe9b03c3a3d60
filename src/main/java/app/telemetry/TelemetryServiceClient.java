/*
 * Binds to the telemetry service in Google Play services on behalf of TelemetryClient. GmsClient
 * uses the start action and descriptor given here to find the service, and sends the options as a
 * Bundle with the service request. The returned binder is wrapped in the TelemetryServiceProxy
 * that TelemetryRequestCallback calls.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import app.api.TelemetryOptions;

import app.features.TelemetryFeatures;

public final class TelemetryServiceClient extends GmsClient {
    private final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper,
                                  ClientSettings settings,
                                  TelemetryOptions options,
                                  ConnectionCallbacks callbacks,
                                  OnConnectionFailedListener clientListener) {
        super(context, looper, 270, settings, callbacks, clientListener);
        this.options = options;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The Bundle is rebuilt from the options held since construction each time the service is
        // requested.
        return options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        // The same descriptor that createServiceInterface looks up.
        return TelemetryServiceProxy.DESCRIPTOR;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        // Asks for the service to be looked up dynamically.
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            // A local binder that already yields a TelemetryServiceProxy is reused; any other
            // non-null binder, remote ones included, is wrapped in a new proxy, so callers always
            // get that type.
            IInterface queriedInterface = iBinder.queryLocalInterface(TelemetryServiceProxy.DESCRIPTOR);
            return queriedInterface instanceof TelemetryServiceProxy ?
                    queriedInterface :
                    new TelemetryServiceProxy(iBinder);
        }
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.API_FEATURES;
    }

}
