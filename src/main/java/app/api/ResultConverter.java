package app.api;

import com.google.android.gms.common.api.Status;

import app.errors.ApiError;
import app.errors.ResolvableApiError;

public class ResultConverter {
    /**
     * Statuses passing t() become ResolvableApiError, all others a plain ApiError.
     */
    public static ApiError toResult(Status status){
        if(status.t())
            return new ResolvableApiError(status);
        else
            return new ApiError(status);
    }
}
