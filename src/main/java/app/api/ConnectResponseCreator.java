package app.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.Feature;
import app.parcel.ParcelReader;

public final class ConnectResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object; reading stops there.
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        ConnectionConfig connection = null;
        // Fields absent from the parcel keep these defaults: null, or 0 for statusCode.
        int statusCode = 0;
        Feature[] results = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids 1-4 must match those in ConnectResponse.writeToParcel; a repeated id keeps its
            // last value.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    bundle = ParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    results = ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    connection = ParcelReader.createParcelable(parcel, header, ConnectionConfig.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so parcels with extra fields still read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the reader finished exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectResponse(bundle, results, statusCode, connection);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectResponse[size];
    }
}
