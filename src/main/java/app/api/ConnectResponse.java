/*
 * Parcelable reply carrying extras, a feature array, a status code and a telemetry configuration;
 * writeToParcel encodes them as numbered SafeParcel fields that ConnectResponseCreator reads back
 * by the same ids.
 */
package app.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectResponse> CREATOR = new ConnectResponseCreator();
    Bundle extras;
    Feature[] results;
    int statusCode;
    ConnectionTelemetryConfiguration connection;

    /**
     * The empty constructor leaves every field null or zero.
     */
    public ConnectResponse() {
    }

    ConnectResponse(Bundle extras, Feature[] results, int statusCode, ConnectionTelemetryConfiguration connection) {
        this.extras = extras;
        this.results = results;
        this.statusCode = statusCode;
        this.connection = connection;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position lets finishObjectHeader fill in the object's length once
        // all fields are written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 must match the cases in ConnectResponseCreator, and the false flags
        // omit null values, so the reader keeps its defaults for them.
        SafeParcelWriter.writeBundle(parcel, 1, extras, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, results, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, statusCode);
        SafeParcelWriter.writeParcelable(parcel, 4, connection, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
