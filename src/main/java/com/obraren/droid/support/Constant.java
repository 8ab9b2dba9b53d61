/*
 * Holds app-wide limits, timings and backend URLs. Every host passes through backend(), so one
 * system property redirects all of them together, and the page URLs built from host follow it.
 */
package com.obraren.droid.support;

public class Constant {

    public static final int CHINA_MOBILE_SIZE = 11;

    /**
     * These nickname length bounds are inclusive and used by Utils.validateNick; MIN_PWD_LENGTH is
     * the inclusive minimum that validatePwd checks.
     */
    public static final int MAX_NICK_LENGTH = 16;

    public static final int MIN_NICK_LENGTH = 4;

    public static final int MIN_PWD_LENGTH = 6;

    public static final int DEFAULT_TABLE_MARKET_NUM = 16;

    /**
     * 运行和测试时用 -Dobraren.backend=http://127.0.0.1:端口/ 把各个后台地址都指向本机的替身；
     * 不设置时用原来的地址。
     */
    public static final String BACKEND_PROPERTY = "obraren.backend";

    /**
     * Returns the obraren.backend property when it is set, otherwise host. The constants below
     * read it once during class initialisation, so the property has to be set before Constant is
     * first used.
     */
    public static String backend(String host) {
        return System.getProperty(BACKEND_PROPERTY, host);
    }

    /**
     * 行情和用户接口
     */
    public static final String API_HOST = backend("https://api.quotes-app.example/");

    /**
     * 资讯接口
     */
    public static final String NEWS_HOST = backend("https://api.newsapp.example/");

    private static final String host_stage = "http://dev.stage.example/";

    private static final String host_prod = "https://api.shop.example/";

    public static final String host = backend(host_prod);

    public static final String ABOUT_URL = host + "mobile/aboutus";

    public static final String AGREEMENT_URL = backend(" https://www.shop.example/") + "privacy";

    public static final String URL_NEW_ACCOUNT = host + "mobile/kaihu";

    public static final int LOGO_SHOWN_DURATION = 3000;

    public static final long REPEAT_BACK_PRESS_DURATION = 2000;

    public static final int DEFAULT_VALIDATE_NUM_COLD_DOWN_SECONDS = 30;

    public static final double DEFAULT_PRODUCT_DETAIL_WEBVIEW_HIGHT_DIV_WIDTH = 1.0;

    public static final int DEFAULT_SNACKBAR_DURATION = 0;

    public static final int SECOND_MILLION = 1000;

}
