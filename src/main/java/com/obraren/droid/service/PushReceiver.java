/*
 * Handles broadcasts from the JPush SDK and, when the user opens a notification, routes to a
 * screen. The notification's extra JSON is parsed into an Article: a usable article opens
 * ArticleActivity, and anything else opens MainActivity. The registration action is ignored, and
 * the message and notification-received actions are only logged.
 */
package com.obraren.droid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.model.Article;
import com.obraren.droid.support.Logger;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.ArticleActivity;
import com.obraren.droid.ui.activity.MainActivity;

public class PushReceiver extends BroadcastReceiver {
    public static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_MESSAGE_RECEIVED");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_NOTIFICATION_RECEIVED");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d(TAG, "ACTION_NOTIFICATION_OPENED");
            // The extra payload is a JSON string, and gsonString2Object returns null instead of
            // throwing when it doesn't parse.
            String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.d(TAG, extraStr);
            Logger.d(TAG, "ACTION_NOTIFICATION_OPENED" + extraStr);
            Article article = Utils.gsonString2Object(extraStr, new TypeToken<Article>() {
            });
            // Null covers a missing payload, a malformed payload and a JSON null; an Article whose
            // isEmpty() reports true also falls back to the main screen.
            if (article == null || article.isEmpty()) {
                Intent mainIntent = MainActivity.build(context);
                // A receiver's Context isn't an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK, and both branches add it.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            } else {
                Intent articleIntent = ArticleActivity.build(context, article);
                articleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(articleIntent);
            }
        }
    }
}
