/*
 * Declares two Retrofit GET endpoints relative to the base URL: a catalog fetched by page and a
 * fixed item list.
 */
package app.network;

import catalog.CatalogResponse;

import response.ItemListResponse;

import retrofit2.Call;

import retrofit2.http.GET;

import retrofit2.http.Path;

public interface ColoringApi {
    @GET("ColoringOnPicAndroidApplications/{page}/1")
    Call<CatalogResponse> getColoringAppsByPage(@Path("page") int page);

    @GET("ColoringOnPic/1")
    Call<ItemListResponse> getColoringOnPic();
}
