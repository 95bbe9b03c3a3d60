/*
 * Wraps a binder to the telemetry service and turns each log call into one raw transaction.
 * Nothing comes back: the call is one-way and passes no reply parcel.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/**
 * The client side of the telemetry service's binder.
 */
public class TelemetryServiceProxy implements IInterface {
    /**
     * Written first in every request. The receiving service checks this token before it reads the
     * rest.
     */
    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    static final int TRANSACTION_LOG = 1;

    private final IBinder remote;

    public TelemetryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the data in one one-way transaction: the descriptor, 1 and the data, or 0 for none.
     */
    public void log(TelemetryData telemetryData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (telemetryData == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                telemetryData.writeToParcel(data, 0);
            }
            remote.transact(TRANSACTION_LOG, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Runs even when transact throws RemoteException, so the parcel always goes back to
            // the pool.
            data.recycle();
        }
    }
}
