package com.tellevex.generic.model;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Clients are built lazily and kept in static fields, so callers share them. BASE_URL keeps its
 * trailing slash: "{id}" resolves to .../get/{id}, while paths starting with "/" replace the whole
 * path.
 */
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

    // Built again when the base URL differs from the one the current client was built with.
    public static Retrofit getLoginClient(String login_url) {
        // A malformed login_url makes HttpUrl.get throw before the current client is replaced.
        if (loginRetrofit == null || !loginRetrofit.baseUrl().equals(HttpUrl.get(login_url))) {
            loginRetrofit = new Retrofit.Builder()
                    .baseUrl(login_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return loginRetrofit;
    }
}
