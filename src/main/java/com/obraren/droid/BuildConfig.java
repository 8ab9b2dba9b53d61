package com.obraren.droid;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obraren.ybkdroid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wandoujia";
    public static final int VERSION_CODE = 14121;
    public static final String VERSION_NAME = "1.4.1-ybk";
    public static final String APP_URL_ICON = "https://mmbiz.qlogo.cn/mmbiz/JiauLMWpdzibAMta2xvxrwEmcHib7KmF8wMPiaucA1NGG5ic3TIEb75ujGPU2nuZu3eEt2gJmWLhmyS75sw8HTCeZkw/0?wx_fmt=png";
    public static final String BUILD_TIME = "2016-05-12T09:14:35Z";
    public static final String GIT_SHA = "b364c64";
    public static final String SHARE_WX_ID = "YOUR_WEIXIN_APP_ID";
    public static final String SHARE_WX_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
