/*
 * Persists app-wide settings in one named local store: the favourite products, the selected and
 * full exchange lists, a captcha cool-down count and the push flag. The store is created from
 * DataBus on first use. Favourites are read once into a synchronized in-memory list, which later
 * adds and removes change before the whole list is written back. Every other getter reads storage
 * on each call and turns a missing value into an empty list, zero or false.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.support.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationStorage {
    public static final String TAG = "ApplicationStorage";
    public static final String NAME = "application_storage";

    public static final String FAV_PRODUCT_KEY = "ApplicationStorage.FAV_PRODUCT_KEY";
    public static final String TABLED_MARKETS_KEY = "ApplicationStorage.TABLED_MARKETS_KEY";//已选交易所
    public static final String ALL_MARKETS_KEY = "ApplicationStorage.ALL_MARKETS_KEY";//系统获取的所有交易所
    public static final String CAPTCHA_CODES_COLD_DOWN_KEY = "ApplicationStorage.CAPTCHA_CODES_COLD_DOWN_KEY";
    public static final String PUSH_OPEN_KEY = "ApplicationStorage.PUSH_OPEN_KEY";

    /**
     * Created lazily by getStorageImp; volatile so the double-checked lock publishes a fully built
     * store.
     */
    volatile ILocalStorage<Object> localStorage;

    private ILocalStorage<Object> getStorageImp() {
        if (localStorage == null) {
            synchronized (Application.class) {
                if (localStorage == null) {
                    localStorage = DataBus.buildSingleStorage(NAME);
                }
            }
        }
        return localStorage;
    }

    /**
     * In-memory copy of the favourites. Once loaded it answers every contains check, and storage
     * is only written afterwards, never re-read.
     */
    private volatile List<ProductDetail> favProducts;

    public List<ProductDetail> getFavProducts() {
        if (favProducts == null) {
            synchronized (ApplicationStorage.class) {
                if (favProducts == null) {
                    List<ProductDetail> stored = getStorageImp().read(FAV_PRODUCT_KEY, new TypeToken<List<ProductDetail>>() {
                    });
                    if (stored == null) {
                        stored = new ArrayList<>();
                    }
                    // Wrapped so that single add, remove and contains calls from different threads
                    // do not interleave; published only once wrapped.
                    favProducts = Collections.synchronizedList(stored);
                }
            }
        }
        return favProducts;
    }

    public boolean addFavProduct(ProductDetail productDetail) {
        List<ProductDetail> result = getFavProducts();
        // contains relies on ProductDetail's equals. A product already present triggers a toast
        // and returns false, and nothing is saved.
        if (result.contains(productDetail)) {
            showDuplicatedFavMessage(productDetail);
            return false;
        }
        result.add(productDetail);
        // The entire list is rewritten after each change; the return value is the store's save
        // result.
        return getStorageImp().saveKey(FAV_PRODUCT_KEY, result);
    }

    private void showDuplicatedFavMessage(ProductDetail productDetail) {
        Utils.startToast(Application.getInstance().getString(R.string.two_string_already_liked, productDetail.getExchangeShortTitle(), productDetail.getName()));
    }

    public boolean removeFavProduct(ProductDetail id) {
        List<ProductDetail> result = getFavProducts();
        // Removing an item that is not in the list still rewrites the stored list.
        result.remove(id);
        return getStorageImp().saveKey(FAV_PRODUCT_KEY, result);
    }

    public List<HqExchange> getTabledExchanges() {
        List<HqExchange> result = getStorageImp().read(TABLED_MARKETS_KEY, new TypeToken<List<HqExchange>>() {
        });
        if (result == null) {
            result = new ArrayList<>();
        }
        // A missing or empty selection yields a one-item list holding the default exchange, which
        // is not saved back, so callers never receive an empty tab list.
        if (result.isEmpty()) {
            result.add(HqExchange.getDefault());
        }
        return result;

    }

    /**
     * @return 是否初始化过tabsfloader
     */

    public boolean isTabledExchangeInited() {
        // Reads storage directly, so it reports whether a non-empty selection was ever saved;
        // getTabledExchanges hides that by substituting the default.
        List<HqExchange> result = getStorageImp().read(TABLED_MARKETS_KEY, new TypeToken<List<HqExchange>>() {
        });
        return result != null && !result.isEmpty();
    }

    public boolean saveTabledExchanges(List<HqExchange> exchanges) {
        return getStorageImp().saveKey(TABLED_MARKETS_KEY, exchanges);
    }

    public boolean saveAllExchanges(List<HqExchange> exchanges) {
        return getStorageImp().saveKey(ALL_MARKETS_KEY, exchanges);
    }

    public List<HqExchange> getAllExchanges() {
        List<HqExchange> result = getStorageImp().read(ALL_MARKETS_KEY, new TypeToken<List<HqExchange>>() {
        });
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public boolean saveCaptchaCodesColdDownSeconds(int secnds) {
        return getStorageImp().saveKey(CAPTCHA_CODES_COLD_DOWN_KEY, secnds);
    }

    public int getCaptchaCodesColdDownSeconds() {
        Integer result = getStorageImp().read(CAPTCHA_CODES_COLD_DOWN_KEY, new TypeToken<Integer>() {
        });
        // A missing value reads as a cool-down of 0 seconds.
        if (null == result) {
            result = 0;
        }
        return result;
    }

    public boolean isPushOpen() {
        Boolean result = getStorageImp().read(PUSH_OPEN_KEY, new TypeToken<Boolean>() {
        });
        // Push counts as off until a flag has been saved.
        if (null == result) {
            result = false;
        }
        return  result;
    }

    public boolean setPushOpenFlag(boolean openPush) {
        return getStorageImp().saveKey(PUSH_OPEN_KEY, openPush);
    }

}
