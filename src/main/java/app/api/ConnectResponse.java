package app.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.Feature;
import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;

public final class ConnectResponse extends ParcelableBase {
    public static final Parcelable.Creator<ConnectResponse> CREATOR = new ConnectResponseCreator();
    Bundle extras;
    Feature[] results;
    int statusCode;
    ConnectionConfig connection;

    /**
     * No-argument constructor leaves every field null or 0.
     */
    public ConnectResponse() {
    }

    ConnectResponse(Bundle extras, Feature[] results, int statusCode, ConnectionConfig connection) {
        this.extras = extras;
        this.results = results;
        this.statusCode = statusCode;
        this.connection = connection;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written with ids 1-4 inside a length header; ConnectResponseCreator reads
        // them by the same ids, so ids must match there.
        int header = ParcelWriter.beginObjectHeader(parcel);
        // The false flags skip null fields instead of writing them.
        ParcelWriter.writeBundle(parcel, 1, extras, false);
        ParcelWriter.writeTypedArray(parcel, 2, results, flags, false);
        ParcelWriter.writeInt(parcel, 3, statusCode);
        ParcelWriter.writeParcelable(parcel, 4, connection, flags, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
