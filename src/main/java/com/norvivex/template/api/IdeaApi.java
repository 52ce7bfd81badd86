/*
 * Lazily builds a single Retrofit client on the backend base URL, using Gson for bodies and RxJava
 * 2 Observables for calls.
 */
package com.norvivex.template.api;

import com.norvivex.mobile.common.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service, built on first use against the backend set in Constants.
 */
public class IdeaApi {
    private static IdeaApiService apiService;

    /**
     * synchronized, so two first callers cannot each build a service; later calls return the
     * cached instance.
     */
    public static synchronized IdeaApiService getApiService() {
        if (apiService == null) {
            // Retrofit requires a base URL that ends in a slash, and service paths such as
            // api/login_request resolve relative to it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(IdeaApiService.class);
        }
        return apiService;
    }
}
