package com.tellevex.generic.model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("{id}")
    Call<URLResponseModel> getURLResponseModel(@Path("id") String id);

    @GET("/api/getversion/android")
    Call<ApiResponseModel> getApiResponseModel();

    @GET("/api/checktoken")
    Call<TokenReponseModel> getTokenReponseModel(@Query("deptoken") String deptoken);

    @GET("/api/customer/get")
    Call<OneSignalIDResponseModel> getOneSignalIDResponseModel(@Query("url") String url);

    @GET("/api/login")
    Call<LoginResponseModel> getLoginResponseModel(@Query("username") String username, @Query("pass") String pass, @Query("deviceid") String deviceid);
}
