/*
 * Checks the binder proxy and the client for a telemetry service. The proxy must send the
 * TelemetryData in one one-way transaction. The client builder must set the service action, the
 * interface descriptor, the request extras and the required features. A local Binder subclass
 * plays the service side: it records the transaction code and flags and, after checking the
 * interface token, unparcels the data. Because the binder is local, transact reaches onTransact
 * before log returns, so the fields can be asserted straight away.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.api.TelemetryOptions;
import app.features.TelemetryFeatures;

@RunWith(RobolectricTestRunner.class)
public class TelemetryServiceTest {

    /** The telemetry service's side of the binder, as the test serves it. */
    static class TelemetryService extends Binder {
        /**
         * Code and flags of the last transaction; received stays null unless the parcel marked
         * data as present.
         */
        int code;
        int flags;
        TelemetryData received;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // Parcel.enforceInterface throws SecurityException when the token written by the proxy
            // is not DESCRIPTOR.
            data.enforceInterface(TelemetryServiceProxy.DESCRIPTOR);
            // AIDL-style marker: 1 means a parcelable follows and 0 means null.
            if (data.readInt() == 1) {
                received = TelemetryData.CREATOR.createFromParcel(data);
            }
            // Returning true tells the caller the transaction was handled.
            return true;
        }
    }

    @Test
    public void proxyLogsTheDataInOneOneWayTransaction() throws Exception {
        TelemetryService service = new TelemetryService();
        MethodInvocation call = new MethodInvocation(270, 0, 0, 10L, 25L, null, null, 0, 1);
        new TelemetryServiceProxy(service).log(new TelemetryData(3, Collections.singletonList(call)));
        assertEquals(TelemetryServiceProxy.TRANSACTION_LOG, service.code);
        // FLAG_ONEWAY means the proxy sends no reply parcel and waits for no answer.
        assertEquals(IBinder.FLAG_ONEWAY, service.flags);
        // The 3 passed to TelemetryData has to come back through zaa() after the parcel round
        // trip.
        assertEquals(3, service.received.zaa());
    }

    @Test
    public void clientNamesTheServiceAndMakesItsProxy() {
        Context context = RuntimeEnvironment.getApplication();
        // The client is never connected, so the ClientSettings can be mostly null and the
        // callbacks do nothing.
        TelemetryServiceClient client = (TelemetryServiceClient) new TelemetryClientBuilder().buildClient(context,
                Looper.getMainLooper(), new ClientSettings(null, Collections.emptySet(), null, 0, null, null, null, null),
                new TelemetryOptions("Location.API"), new ConnectionCallbacks() {
                    public void onConnected(Bundle hint) {
                    }

                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
        assertEquals("com.google.android.gms.common.telemetry.service.START", client.getStartServiceAction());
        assertEquals(TelemetryServiceProxy.DESCRIPTOR, client.getServiceDescriptor());
        // The api name from TelemetryOptions is carried in the service request extras under "api".
        assertEquals("Location.API", client.getGetServiceRequestExtraArgs().getString("api"));
        assertArrayEquals(TelemetryFeatures.API_FEATURES, client.getRequiredFeatures());

        TelemetryService service = new TelemetryService();
        // createServiceInterface wraps the given binder in a proxy whose asBinder returns that
        // same object.
        assertSame(service, ((TelemetryServiceProxy) client.createServiceInterface(service)).asBinder());
    }
}
