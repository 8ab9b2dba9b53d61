/*
 * Front for the rest of the app over three sources reached through DataBus: user storage for the
 * signed-in user, application storage for push, favorite, exchange and cool-down settings, and the
 * remote server for network calls. Login and registration save the returned user and then post
 * LoginedEvent. Logout clears user storage and then posts LogoutEvent. The user getters return
 * null, -1 or false when nobody is signed in.
 */
package com.obraren.droid.data;

import cn.jpush.android.api.JPushInterface;

import com.obraren.droid.Application;
import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.event.LogoutEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.User;
import com.obraren.droid.support.Utils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataServer {

    /**
     * First page number for searchProduct; ApiHq declares the same value.
     */
    public static final int SEARCH_START_PAGE = 1;

    public boolean isLogin() {
        return DataBus.getInstance().getUserStorage().isLogined();
    }

    public boolean isPushOpen() {
        return DataBus.genApplicationStorage().isPushOpen();
    }

    /**
     * The flag is saved first, so applyPushOpenFlag reads the new value back through isPushOpen
     * and stops or resumes JPush to match.
     */
    public void setPushOpenFlag(boolean open) {
        DataBus.genApplicationStorage().setPushOpenFlag(open);
        applyPushOpenFlag();
    }

    /**
     * 按保存的推送开关停止或恢复推送
     */
    public void applyPushOpenFlag() {
        if (isPushOpen()) {
            JPushInterface.resumePush(Application.getInstance());
        } else {
            JPushInterface.stopPush(Application.getInstance());
        }
    }

    public List<ProductDetail> searchProduct(String key, int page) {
        return DataBus.genRemoteServer().searchProduct(key, page);
    }

    /**
     * Returns null when signed out. ApiDelegate's interceptor calls this on each request to decide
     * whether to send the token header.
     */
    public String getAccessToken() {
        User u = getCurrentUser();
        return u == null ? null : u.getAccessToken();
    }

    public String getUserNick() {
        User u = getCurrentUser();
        return u == null ? null : u.getNick();
    }

    public String getUserAva() {
        User u = getCurrentUser();
        return u == null ? null : u.getAvaUrl();
    }

    public String getUserBio() {
        User u = getCurrentUser();
        return u == null ? null : u.getBio();
    }

    public String getUserRegion() {
        User u = getCurrentUser();
        return u == null ? null : u.getRegion();
    }

    /**
     * -1 stands for no signed-in user.
     */
    public long getUserId() {
        User u = getCurrentUser();
        return u == null ? -1 : u.getId();
    }

    public boolean getUserGender() {
        User u = getCurrentUser();
        return u == null ? false : u.getGender();
    }

    /**
     * Sets the field on the current user and writes it back. Returns false without writing when
     * nobody is signed in, otherwise the result of the storage save. The four save methods below
     * follow the same pattern.
     */
    public boolean saveUserNick(String nick) {
        User u = getCurrentUser();
        boolean r = false;
        if (u != null) {
            u.setNick(nick);
            r = DataBus.genUserStorage().saveUser(u);
        }
        return r;
    }

    public boolean saveUserAva(String ava) {
        User u = getCurrentUser();
        boolean r = false;
        if (u != null) {
            u.setAvaUrl(ava);
            r = DataBus.genUserStorage().saveUser(u);
        }
        return r;
    }

    public boolean saveUserBio(String bio) {
        User u = getCurrentUser();
        boolean r = false;
        if (u != null) {
            u.setBio(bio);
            r = DataBus.genUserStorage().saveUser(u);
        }
        return r;
    }

    public boolean saveUserGender(boolean male) {
        User u = getCurrentUser();
        boolean r = false;
        if (u != null) {
            u.setGender(male);
            r = DataBus.genUserStorage().saveUser(u);
        }
        return r;
    }

    public boolean saveUserRegion(String region) {
        User u = getCurrentUser();
        boolean r = false;
        if (u != null) {
            u.setRegion(region);
            r = DataBus.genUserStorage().saveUser(u);
        }
        return r;
    }

    /**
     * Asks the user storage each time rather than keeping a copy in this class.
     */
    private User getCurrentUser() {
        return DataBus.getInstance().getUserStorage().getUser();
    }

    /**
     * Clearing happens before the post, so subscribers already see isLogin() as false.
     */
    public void logout() {
        DataBus.getInstance().getUserStorage().cleanUser();
        EventBus.getDefault().post(new LogoutEvent());
    }

    public boolean getCaptchaCodes(String tel) {
        return DataBus.genRemoteServer().getCaptchaCodes(tel);
    }

    public boolean validateCaptchaCode(String tel, String code) {
        return DataBus.genRemoteServer().validateCaptchCode(tel, code);
    }

    public boolean resetPassword(String tel, String code, String password) {
        return DataBus.genRemoteServer().resetPassword(tel, code, password);
    }

    /**
     * Only a non-null user counts as success; that user goes through onLogined exactly as it would
     * after login.
     */
    public User register(
            String mobile,
            String password,
            String nickname,
            String avatar_url,
            String bio, boolean gender,
            String region) {

        User u = DataBus.genRemoteServer().register(mobile, password, nickname, avatar_url, bio, gender, region);

        if (u != null) {
            onLogined(u);
        }
        return u;
    }

    public User login(String mobile, String password) {
        User u = DataBus.genRemoteServer().login(mobile, password);

        if (u != null) {
            onLogined(u);
        }
        return u;
    }

    /**
     * Posting after the save lets subscribers read the new user through getCurrentUser once the
     * save has succeeded.
     */
    public void onLogined(User u) {
        DataBus.genUserStorage().saveUser(u);
        EventBus.getDefault().post(new LoginedEvent());
    }

    public HqExchangeBoardList getHqExchangeBoardList(String code) {
        return DataBus.genRemoteServer().getHqExchangeBoardList(code);
    }

    /**
     * Sends the locally stored favorites to the remote server, which returns their product
     * details.
     */
    public List<ProductDetail> getFavProducts() {
        return DataBus.genRemoteServer().getProducts(DataBus.genApplicationStorage().getFavProducts());
    }

    /**
     * Toggles a product and returns whether it ends up saved. After a successful removal it
     * returns false and after a failed one true; when adding, it returns the add result.
     */
    public boolean revertFavProduct(ProductDetail pd) {
        if (isProductSaved(pd)) {
            return !removeFavProduct(pd);
        } else {
            return addFavProduct(pd);
        }
    }

    public boolean addFavProduct(ProductDetail pd) {
        return DataBus.genApplicationStorage().addFavProduct(pd);
    }

    public boolean removeFavProduct(ProductDetail pd) {
        return DataBus.genApplicationStorage().removeFavProduct(pd);
    }

    /**
     * Membership is decided by ProductDetail's equals against the stored list.
     */
    public boolean isProductSaved(ProductDetail pd) {
        return DataBus.genApplicationStorage().getFavProducts().contains(pd);
    }

    /**
     * Appends HqExchange.getDefault() to the caller's list before saving, so the list must be
     * modifiable and the caller sees it grow. Passing the same list twice adds the default twice.
     */
    public void saveAllExchanges(List<HqExchange> list) {
        list.add(HqExchange.getDefault());
        DataBus.genApplicationStorage().saveAllExchanges(list);
    }

    public List<HqExchange> getAllExchanges() {
        return DataBus.genApplicationStorage().getAllExchanges();
    }

    public void saveTabledExchanges(List<HqExchange> list) {
        DataBus.genApplicationStorage().saveTabledExchanges(list);
    }

    public boolean isTabledExchangeInited() {
        return DataBus.genApplicationStorage().isTabledExchangeInited();
    }

    public List<HqExchange> getTabledExchanges() {
        return DataBus.genApplicationStorage().getTabledExchanges();
    }

    public void saveRegisterValidatePostTime(int time) {
        DataBus.genApplicationStorage().saveCaptchaCodesColdDownSeconds(time);
    }

    /**
     * A null stored value gives 0. Otherwise the stored seconds are capped at defaultTime: stored
     * 90 with default 60 gives 60, and stored 30 gives 30.
     */
    public int readRegisterVdalidatePostTime(int defaultTime) {
        Integer i = DataBus.genApplicationStorage().getCaptchaCodesColdDownSeconds();
        return i == null ? 0 : i > defaultTime ? defaultTime : i;
    }

    public String upload(String url) {
        return DataBus.genRemoteServer().upload(url);
    }

    /**
     * The update methods go only to the remote server and do not touch the locally saved user.
     */
    public User updateUserNick(String nick) {
        return DataBus.genRemoteServer().updateUserNick(nick);
    }

    public User updateUserPwd(String pwd) {
        return DataBus.genRemoteServer().updateUserPwd(pwd);
    }

    public User updateUserAva(String ava) {
        return DataBus.genRemoteServer().updateUserAva(ava);
    }

    public User updateUserBio(String bio) {
        return DataBus.genRemoteServer().updateUserBio(bio);
    }

    public User updateUserGender(Boolean gender) {
        return DataBus.genRemoteServer().updateUserGender(gender);
    }

    public User updateUserRegion(String region) {
        return DataBus.genRemoteServer().updateUserRegion(region);
    }

    public ProductDetail getProduct(String slug, String code) {
        return DataBus.genRemoteServer().getProduct(slug, code);
    }

    /**
     * 应用缓存目录的大小，单位 M，保留一位小数
     */
    public double getCacheSize() {
        long bytes = Utils.folderSize(new File(DataBus.getCacheFloaderManager().getAppCacheDir()));
        // Multiplying by 10 before rounding keeps one decimal: 1,572,864 bytes gives 15.0, which
        // rounds to 15 and then divides to 1.5.
        return Math.round(bytes * 10.0 / (1024 * 1024)) / 10.0;
    }

    /**
     * 清空应用缓存目录里的文件
     */
    public void cleanCache() {
        DataBus.getCacheFloaderManager().clearAappCache();
    }
}
