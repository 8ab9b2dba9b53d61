/*
 * Turns the service interfaces supplied by ApiDelegate into blocking calls that return the parsed
 * reply on success and a null, false or empty value on failure. Every request goes through
 * wrapExcute, which turns thrown exceptions into error responses, so most methods treat a non-null
 * body as success. On failure the error body is read as text. Depending on the method, it is
 * parsed into SucResponse or ErrorResponse to toast the server's message, or it is replaced by a
 * generic server-error hint. The upload method chains two requests: it fetches upload parameters,
 * then posts the file with them.
 */
package com.obraren.droid.data;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.obraren.droid.R;
import com.obraren.droid.data.remote.ApiDelegate;
import com.obraren.droid.data.remote.IUser;
import com.obraren.droid.model.ErrorResponse;
import com.obraren.droid.model.FavProducts;
import com.obraren.droid.model.HqCompositeBoardList;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.SearchedProducts;
import com.obraren.droid.model.SucResponse;
import com.obraren.droid.model.UpYunUploadResponse;
import com.obraren.droid.model.UploadImageParams;
import com.obraren.droid.model.User;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;

public class Api {
    /**
     * Search paging starts at 1, not 0.
     */
    public final static int SEARCH_START_PAGE = 1;

    public static final String TAG = "Api";

    /**
     * One delegate per Api instance supplies the registration, quote and utility service
     * interfaces that the methods below call.
     */
    ApiDelegate apiDelegate;

    public Api() {
        apiDelegate = new ApiDelegate();
    }

    /**
     * Any exception becomes a synthetic error response with code 1 and the exception message as a
     * text body ("null" when it has none), so callers handle network failures on the same path as
     * HTTP errors.
     */
    public <T> Response<T> wrapExcute(Call<T> callback) {
        Response<T> response = null;
        try {
            // Blocks the calling thread until the exchange completes; an HTTP error status returns
            // normally with a null body and a readable errorBody instead of throwing.
            response = callback.execute();
        } catch (Exception e) {
            String msg = String.valueOf(e.getMessage());
            response = Response.error(1, ResponseBody.create(MediaType.parse("text/html"), msg));
        }
        return response;
    }

    public boolean getCaptchaCodes(String mobile) {
        // A non-null body means a 2xx reply, and the server's success flag inside it decides the
        // result, so a 2xx reply with the flag off returns false without any toast.
        Response<SucResponse> response = wrapExcute(apiDelegate.getiRegistion().getCaptchaCodes(mobile));
        if (response != null && response.body() != null) {
            return response.body().isSuccess();
        }
        String error = null;
        try {
            // string() consumes the error body, so it is read once here and the text is kept for
            // parsing below.
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The error body is read as the same success/error JSON so the server's message can be
        // toasted; if reading or parsing fails (a network failure's text), the generic hint is shown.
        SucResponse resconf = error == null ? null : Utils.gsonString2Object(error, new TypeToken<SucResponse>() {
        });
        if (resconf != null) {
            Utils.startToast(resconf.getError());
        } else {
            Utils.startToast(R.string.server_error_hint);
        }
        return false;
    }

    public boolean validateCaptchCode(String mobile, String code) {
        // Same flow as getCaptchaCodes: on a 2xx reply the server flag is returned; otherwise the
        // server's error text or the generic hint is toasted, and false is returned.
        Response<SucResponse> response = wrapExcute(apiDelegate.getiRegistion().captchaCodesValidate(mobile, code));
        if (response != null && response.body() != null) {
            return response.body().isSuccess();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SucResponse resconf = error == null ? null : Utils.gsonString2Object(error, new TypeToken<SucResponse>() {
        });
        if (resconf != null) {
            Utils.startToast(resconf.getError());
        } else {
            Utils.startToast(R.string.server_error_hint);
        }

        return false;
    }

    public boolean resetPassword(String mobile, String code, String password) {
        // Same success and error handling as the two captcha methods, with the new password sent
        // along with the mobile number and code.
        Response<SucResponse> response = wrapExcute(apiDelegate.getiRegistion().resetPassword(mobile, code, password));
        if (response != null && response.body() != null) {
            return response.body().isSuccess();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SucResponse resconf = error == null ? null : Utils.gsonString2Object(error, new TypeToken<SucResponse>() {
        });
        if (resconf != null) {
            Utils.startToast(resconf.getError());
        } else {
            Utils.startToast(R.string.server_error_hint);
        }
        return false;
    }

    public User register(String mobile, String password, String nickname, String avatar_url, String bio, boolean gender, String region) {

        // Returns the created user from the body. On failure the error text is parsed as
        // ErrorResponse and handed to Utils.toastError. If the error body could not be read, no
        // toast is shown and null is still returned.
        Response<User> response = wrapExcute(apiDelegate.getiRegistion().register(mobile, password, nickname, avatar_url, bio, gender, region));
        if (response != null && response.body() != null) {
            return response.body();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (error != null) {
            ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
            });
            Utils.toastError(resconf);
        }
        return null;
    }

    public User login(String mobile, String password) {
        // Same contract as register: the user on success, otherwise null after the server's error
        // is toasted.
        Response<User> response = wrapExcute(apiDelegate.getiRegistion().login(mobile, password));
        if (response != null && response.body() != null) {
            return response.body();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (error != null) {
            ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
            });
            Utils.toastError(resconf);
        }
        return null;
    }

    public HqExchangeBoardList getHqExchangeBoardList(String id) {
        String error = null;
        // TextUtils.isEmpty is true for both null and "", so either one selects the composite
        // board list. That list is returned through the HqExchangeBoardList return type. Any other
        // id fetches that exchange's own board list.
        if (TextUtils.isEmpty(id)) {
            Response<HqCompositeBoardList> response = wrapExcute(apiDelegate.getApiHq().getCompositeBoardList());
            if (response != null && response.body() != null) {
                return response.body();
            }
            try {
                error = response.errorBody().string();
                Logger.d(TAG, " error : " + error);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Response<HqExchangeBoardList> response = wrapExcute(apiDelegate.getApiHq().getExchangeBoardList(id));
            if (response != null && response.body() != null) {
                return response.body();
            }
            try {
                error = response.errorBody().string();
                Logger.d(TAG, " error : " + error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches share this tail. A failure while parsing or toasting the error falls back
        // to the generic hint, and the method returns null.
        if (error != null) {
            try {
                ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
                });
                Utils.toastError(resconf);
            } catch (Exception e) {
                Utils.startToast(R.string.server_error_hint);
            }
        }

        return null;
    }

    /**
     * The page number is sent as a string. On success the products are wrapped in an HqBoard built
     * with the fixed title and number shown. Any failure toasts the generic hint and returns null.
     */
    public HqBoard getFavProducts(int page) {
        HqBoard fav = null;
        Response<FavProducts> response = wrapExcute(apiDelegate.getApiHq().getFavProducts(String.valueOf(page)));
        if (response != null && response.body() != null) {
            fav = HqBoard.newInstance("自选", 4, response.body().getProducts());
        } else {
            Utils.startToast(R.string.server_error_hint);
        }
        return fav;
    }

    public List<ProductDetail> getProducts(List<ProductDetail> ids) {
        List<ProductDetail> mDatas = new ArrayList<>();
        if (ids != null) {
            // Null entries are dropped, and each remaining product's toString is joined with
            // commas: entries a, null, b give the query "a,b".
            Iterable<ProductDetail> valueableIds = Iterables.filter(ids, Predicates.notNull());
            String q = Joiner.on(",").join(valueableIds);
            Response<SearchedProducts> response = wrapExcute(apiDelegate.getApiHq().getQuerydProduct(q));
            // A null input list sends no request. Because mDatas starts empty, a failed request
            // toasts the hint and returns an empty list rather than null.
            if (response != null && response.body() != null) {
                mDatas = response.body().getProducts();
            } else {
                Utils.startToast(R.string.server_error_hint);
            }
        }
        return mDatas;
    }

    public boolean addFavProduct(ProductDetail productDetail) {
        Response<ProductDetail> response = wrapExcute(apiDelegate.getApiHq().likeProduct(String.valueOf(productDetail.getId())));
        // Any non-null body counts as success; the returned product itself is not inspected.
        if (response != null && response.body() != null) {
            return true;
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (error != null) {
            ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
            });
            Utils.toastError(resconf);
        }
        return false;
    }

    public boolean removeFavProduct(ProductDetail product) {
        // Unlike addFavProduct, the reply's own success flag decides the result here.
        Response<SucResponse> response = wrapExcute(apiDelegate.getApiHq().unlikeProduct(String.valueOf(product.getId())));
        if (response != null && response.body() != null) {
            return response.body().isSuccess();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (error != null) {
            ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
            });
            Utils.toastError(resconf);
        }

        return false;

    }

    /**
     * 上传图片，返回upyun的url地址
     */
    public String upload(String filePath) {
        // Step one fetches the form URL, policy and signature; step two sends the policy and
        // signature as untyped text parts beside the file part.
        Response<UploadImageParams> response = wrapExcute(apiDelegate.getiUtil().getImageUploadParams());
        if (response != null && response.body() != null) {
            UploadImageParams uploadImageParams = response.body();
            File file = new File(filePath);
            // A missing file returns null without a toast. Every other failure ends at the generic
            // hint below.
            if (!file.exists()) {
                return null;
            }
            RequestBody fileParam = RequestBody.create(MediaType.parse("image/*"), file);
            Response<UpYunUploadResponse> upResponse = wrapExcute(apiDelegate.getiUtil().uploadImage(
                    uploadImageParams.getFromUrl(),
                    RequestBody.create(null, uploadImageParams.getUpyunPolicy()),
                    RequestBody.create(null, uploadImageParams.getUpyunSignature()),
                    fileParam));
            // The upload counts only when the status is 2xx and a body is present; otherwise
            // control falls through to the hint and null.
            if (upResponse == null || !upResponse.isSuccess() || upResponse.body() == null) {
                // 上传异常
            } else {
                // 上传完成
                return upResponse.body().getUrl();
            }
        }
        Utils.startToast(R.string.server_error_hint);
        return null;
    }

    public User updateUserPwd(String password) {
        return updateUser(IUser.USER_PWD, password);
    }

    public User updateUserNick(String nickname) {
        return updateUser(IUser.USER_NICK, nickname);
    }

    public User updateUserAva(String avatar_url) {
        return updateUser(IUser.USER_AVA, avatar_url);
    }

    public User updateUserBio(String bio) {
        return updateUser(IUser.USER_BIO, bio);
    }

    /**
     * The boolean is sent as the string "true" or "false".
     */
    public User updateUserGender(boolean gender) {
        return updateUser(IUser.USER_GENDER, String.valueOf(gender));
    }

    public User updateUserRegion(String region) {
        return updateUser(IUser.USER_REGION, region);
    }

    /**
     * Sends a one-entry map from field key to new value, so each call changes exactly one user
     * field. Returns the updated user, or null after the error is toasted.
     */
    private User updateUser(final String key, final Object value) {
        Map<String, Object> up = new HashMap<>();
        up.put(key, value);
        Response<User> response = wrapExcute(apiDelegate.getiRegistion().updateUser(up));
        if (response != null && response.body() != null) {
            Logger.d(TAG, " update  user " + Utils.toJson(response.body()));
            return response.body();
        }
        String error = null;
        try {
            error = response.errorBody().string();
            Logger.d(TAG, " error : " + error);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (error != null) {
            ErrorResponse resconf = Utils.gsonString2Object(error, new TypeToken<ErrorResponse>() {
            });
            Utils.toastError(resconf);
        }
        return null;
    }

    public List<ProductDetail> searchProduct(String keyword, int page) {
        Response<SearchedProducts> response = wrapExcute(apiDelegate.getApiHq().searchProducts(keyword, page));
        // This method also checks isSuccess. Any failure toasts the hint and returns null, not an
        // empty list, so callers must check for null.
        if (response != null && response.isSuccess() && response.body() != null) {
            return response.body().getProducts();
        }
        Utils.startToast(R.string.server_error_hint);
        return null;
    }

    public ProductDetail getProduct(String slug, final String code) {
        // Fetches one product by slug and code; on failure it toasts the generic hint and returns
        // null.
        Response<ProductDetail> response = wrapExcute(apiDelegate.getApiHq().getProduct(slug, code));
        if (response != null && response.body() != null) {
            return response.body();
        }
        Utils.startToast(R.string.server_error_hint);
        return null;
    }
}
