/*
 * Rebuilds a ConnectResponse from a parcel by walking its SafeParcel fields up to the object's
 * end, storing each known field id in a local and passing them all to the package-private
 * constructor.
 */
package app.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, and the loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for fields the writer omitted: null for objects and 0 for the
        // status code.
        Bundle bundle = null;
        ConnectionTelemetryConfiguration connection = null;
        int statusCode = 0;
        Feature[] results = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    results = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    connection = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    // Unrecognized ids are skipped rather than failing, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectResponse(bundle, results, statusCode, connection);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectResponse[size];
    }
}
