/*
 * Retrofit calls for image upload: fetch the policy and signature, then post the file with them.
 */
package com.obraren.droid.data.remote;

import com.squareup.okhttp.RequestBody;
import com.obraren.droid.model.UpYunUploadResponse;
import com.obraren.droid.model.UploadImageParams;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Url;

public interface IUtil {
    @GET("api/users/avatar_form_datas") Call<UploadImageParams> getImageUploadParams();

    @Multipart @POST
    Call<UpYunUploadResponse> uploadImage(@Url String method,
                                 @Part(value = "policy", encoding = "null") RequestBody policy,
                                 @Part(value = "signature", encoding = "null") RequestBody signature,
                                 @Part(value = "file\"; filename=\"/1452068072648.jpg", encoding = "null") RequestBody file);
}
