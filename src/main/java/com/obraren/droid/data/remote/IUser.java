/*
 * Retrofit declarations for accounts: registration, login, profile update, captcha requests and
 * checks, and password reset, each sent as a form body.
 */
package com.obraren.droid.data.remote;

import android.support.annotation.NonNull;

import com.obraren.droid.model.SucResponse;
import com.obraren.droid.model.User;

import java.util.Map;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.PATCH;
import retrofit.http.POST;

public interface IUser {

    /**
     * Key names for updateUser's field map; they match the form field names that register uses.
     */
    String USER_NICK = "nickname";
    String USER_AVA = "avatar_url";
    String USER_BIO = "bio";
    String USER_GENDER = "gender";
    String USER_REGION = "region";
    String USER_PWD = "password";

    @FormUrlEncoded @POST("api/users") Call<User> register(
            @Field("mobile")     @NonNull String mobile,
            @Field("password")   @NonNull String password,
            @Field("nickname")   @NonNull String nickname,
            @Field("avatar_url")          String avatar_url,
            @Field("bio")                 String bio,
            @Field("gender")              boolean gender,
            @Field("region")              String region
    );

    /**
     * Options are sent as a form body, so a password stays out of the request address.
     */
    @FormUrlEncoded @PATCH("api/users") Call<User> updateUser(@FieldMap Map<String, Object> options);

    @FormUrlEncoded @POST("api/users/login") Call<User> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Unlike the other routes, the captcha paths carry no api/ prefix, so they resolve directly
     * under the base URL.
     */
    @FormUrlEncoded @POST("captcha_codes") Call<SucResponse> getCaptchaCodes(@Field("mobile") String mobile);

    /**
     * Checks a code for a number without resetting anything; resetPassword sends the code again
     * together with the new password.
     */
    @FormUrlEncoded @POST("captcha_codes/validate_captcha_code") Call<SucResponse> captchaCodesValidate(@Field("mobile") String mobile, @Field("captcha_code") String code);

    /**
     * 忘记密码：验证码对了才换成新密码
     */
    @FormUrlEncoded @POST("api/users/reset_password") Call<SucResponse> resetPassword(@Field("mobile") String mobile, @Field("captcha_code") String code, @Field("password") String password);
}
