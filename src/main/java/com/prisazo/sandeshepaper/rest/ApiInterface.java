/*
 * Declares the backend's endpoints as Retrofit calls relative to the client's base URL. The two
 * GETs send no body, and each POST sends a request model; getAllAvailableDate reuses
 * allRecentPaper's body type.
 */
package com.prisazo.sandeshepaper.rest;

import com.prisazo.sandeshepaper.Model.AllAvailableDateResponse;
import com.prisazo.sandeshepaper.Model.AllEditionPages;
import com.prisazo.sandeshepaper.Model.AllEditions;
import com.prisazo.sandeshepaper.Model.AllPagesOfeditionPost;
import com.prisazo.sandeshepaper.Model.AllRecentPagePost;
import com.prisazo.sandeshepaper.Model.AllRecentPaperResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend's calls. The POST bodies are written as JSON under their field names.
 */
public interface ApiInterface {
    /**
     * getAllEdition and getAllSupplement both answer with AllEditions, so one response model
     * serves both lists.
     */
    @GET("getAllEdition")
    Call<AllEditions> getAllEdition();

    @GET("getAllSupplement")
    Call<AllEditions> getAllSupplement();

    @POST("allPagesOfEdition")
    Call<AllEditionPages> allPagesOfEdition(@Body AllPagesOfeditionPost post);

    @POST("allRecentPaper")
    Call<AllRecentPaperResponse> allRecentPaper(@Body AllRecentPagePost post);

    @POST("getAllAvailableDate")
    Call<AllAvailableDateResponse> getAllAvailableDate(@Body AllRecentPagePost post);
}
