/*
 * Declares five Retrofit calls, each returning a Call whose body Gson maps into one of the
 * response models.
 */
package com.tellevex.generic.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * This path is relative, so the id is appended to the base URL's path, while the paths below
     * that start with a slash replace that path and keep only its host.
     */
    @GET("{id}")
    Call<URLResponseModel> getURLResponseModel(@Path("id") String id);

    @GET("/api/getversion/android")
    Call<ApiResponseModel> getApiResponseModel();

    @GET("/api/checktoken")
    Call<TokenResponseModel> getTokenResponseModel(@Query("deptoken") String deptoken);

    @GET("/api/customer/get")
    Call<OneSignalIDResponseModel> getOneSignalIDResponseModel(@Query("url") String url);

    // The credentials go in the request body, not in the URL that servers and proxies log.
    @FormUrlEncoded
    @POST("/api/login")
    Call<LoginResponseModel> getLoginResponseModel(@Field("username") String username, @Field("pass") String pass, @Field("deviceid") String deviceid);
}
