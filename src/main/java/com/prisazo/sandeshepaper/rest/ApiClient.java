package com.prisazo.sandeshepaper.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the e-paper backend. BASE_URL is a setting: runs and tests point
 * it at another backend, and each call to getClient() uses its current value.
 */
public class ApiClient {
    public static String BASE_URL = "http://newspaper.example/eNewspaper/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
