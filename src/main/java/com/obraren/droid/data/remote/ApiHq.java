/*
 * Retrofit declarations for market data: exchange boards, the home board list, product search and
 * detail, and the signed-in user's favorite products with like and unlike.
 */
package com.obraren.droid.data.remote;

import android.support.annotation.NonNull;

import com.obraren.droid.model.FavProducts;
import com.obraren.droid.model.HqCompositeBoardList;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.SearchedProducts;
import com.obraren.droid.model.SucResponse;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.HTTP;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiHq {
    int SEARCH_START_PAGE = 1;

    @GET("api/hq/exchanges/{code}") Call<HqExchangeBoardList> getExchangeBoardList(@Path("code") String code);

    @GET("api/hq/home") Call<HqCompositeBoardList> getCompositeBoardList();

    /**
     * Both search methods hit the same path. This one sends term and page; the next sends only q.
     */
    @GET("api/hq/search") Call<SearchedProducts> searchProducts(@Query("term") String term, @Query("page") int page);

    @GET("api/hq/search") Call<SearchedProducts> getQuerydProduct(@Query("q") String query);

    /**
     * Slug and code are joined by a colon in one path segment: slug a and code b request
     * api/hq/a:b.
     */
    @GET("api/hq/{slug}:{code}") Call<ProductDetail> getProduct(@Path("slug") String slug, @Path("code") String code);

    /**
     * The page number goes as a string query value.
     */
    @GET("api/user_products") Call<FavProducts> getFavProducts(@Query("page") String page);

    @FormUrlEncoded @POST("api/user_products") Call<ProductDetail> likeProduct(@Field("product_id") @NonNull String id);

    /**
     * A DELETE with a form body; Retrofit allows a body on DELETE only through @HTTP.
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "api/user_products", hasBody = true) Call<SucResponse> unlikeProduct(@Field("product_id") @NonNull String id);

}
