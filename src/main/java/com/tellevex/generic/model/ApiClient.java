package com.tellevex.generic.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // The system property tellevex.baseUrl points the app at another backend, such as a stand-in.
    public static final String BASE_URL = System.getProperty("tellevex.baseUrl", "https://backend.example/api/customers/get/");
    private static Retrofit retrofit = null;
    private static Retrofit loginRetrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    // Built once; later calls reuse the client created with the first base URL.
    public static Retrofit getLoginClient(String login_url) {
        if (loginRetrofit == null) {
            loginRetrofit = new Retrofit.Builder()
                    .baseUrl(login_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return loginRetrofit;
    }
}
