package app.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class ResultConverter {
    /**
     * Statuses with a resolution become ResolvableApiException, all others a plain ApiException.
     */
    public static ApiException toResult(Status status){
        if(status.hasResolution())
            return new ResolvableApiException(status);
        else
            return new ApiException(status);
    }
}
