/*
 * Gathers the app's navigation in one place: each static method takes a Context and opens one
 * destination, mostly by delegating to that activity's own start method, so callers never build
 * Intents themselves. Web pages go through WebViewActivity with a string-resource title and a URL
 * from Constant, so they follow any backend override set there. A few methods act directly:
 * feedback goes through the Umeng FeedbackAgent, rating through a market intent, and calling
 * support through a confirmation dialog.
 */
package com.obraren.droid.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.model.Article;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.EditUserActivity;
import com.obraren.droid.ui.activity.ForgetPasswordActivity;
import com.obraren.droid.ui.activity.MainActivity;
import com.obraren.droid.ui.activity.ProductDescActivity;
import com.obraren.droid.ui.activity.ProfileActivity;
import com.obraren.droid.ui.activity.SearchProductActivity;
import com.obraren.droid.ui.activity.SessionActivity;
import com.obraren.droid.ui.activity.SettingActivity;
import com.obraren.droid.ui.activity.ShowProductActivity;
import com.obraren.droid.ui.activity.WebViewActivity;
import com.obraren.droid.ui.activity.login.register.RegisterDataFillActivity;
import com.umeng.fb.FeedbackAgent;

public class ActivityJumper {

    public static void jumpTab(Context context) {
        MainActivity.start(context);
    }

    public static void jumpSearch(Context context) {
        SearchProductActivity.start(context);
    }

    public static void jumpSetting(Context context) {
        SettingActivity.start(context);
    }

    /**
     * The about, agreement and announce pages all use WebViewActivity and differ only in the title
     * resource and the Constant URL passed.
     */
    public static void jumpAbout(Context context) {
        WebViewActivity.start(context, context.getString(R.string.about_us), Constant.ABOUT_URL);
    }

    public static void jumpFeedback(Context context) {
        FeedbackAgent feedbackAgent = new FeedbackAgent(context);
        feedbackAgent.startFeedbackActivity();
    }

    public static void jumpArticle(Context context, Article article) {
        ArticleActivity.start(context, article);
    }

    public static void jumpScore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + Application.getInstance()
                .getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialog asks first. Its left button only dismisses, because its callback is null. Only
     * the right button starts the call to the number in the phone string resource, which is the
     * same resource shown in the prompt.
     */
    public static void jumpConnact(final Context context) {
        Utils.dialogBuilder(context, context.getString(R.string.going_to_call_append_string, context.getString(R.string.phone)), "", context.getString(R.string.cancel), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getString(R.string.phone)));
                context.startActivity(phoneIntent);
            }
        });

    }

    public static void jumpAgreement(Context context) {
        WebViewActivity.start(context, context.getString(R.string.agreement_hint),
                Constant.AGREEMENT_URL);
    }

    public static void jumpAnnounce(Context context) {
        WebViewActivity.start(context, context.getString(R.string.open_hus),
                Constant.URL_NEW_ACCOUNT);
    }

    public static void jumpUserProfile(Context context) {
        EditUserActivity.start(context);
    }

    public static void jumpProfile(Context context) {
        ProfileActivity.start(context);
    }

    /**
     * Login and register both open SessionActivity; the boolean picks register mode (true) or
     * login mode (false).
     */
    public static void jumpLogin(Context context) {
        SessionActivity.start(context, false);
    }

    public static void jumpRegister(Context context) {
        SessionActivity.start(context, true);
    }

    public static void jumpRegisterDataFill(Context context, String telephone) {
        RegisterDataFillActivity.start(context, telephone);
    }

    public static void jumpProductDetail(Context context, ProductDetail product) {
        ShowProductActivity.start(context, product);
    }

    public static void jumpProductDetailDesc(Context context,
                                             ProductDetail showProduct) {
        ProductDescActivity.start(context, showProduct);
    }

    public static void jumpToForgetPasswordPage(Context context) {
        ForgetPasswordActivity.start(context);
    }
}
