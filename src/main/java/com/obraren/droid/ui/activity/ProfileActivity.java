/*
 * The "me" screen: puts a GuestFragment or a UserFragment into profile_content_fl, depending on
 * whether the data server reports a login. Login, logout and profile-change events all run the
 * same swap, so the shown fragment follows the current state. After a profile change, a new
 * UserFragment reads the user again.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.event.LogoutEvent;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.fragment.profile.GuestFragment;
import com.obraren.droid.ui.fragment.profile.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：没登录时是注册、登录按钮，登录后是头像和昵称
 */
public class ProfileActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.me_hint);
        renderUser();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that no later event tries to swap fragments on a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 换上和登录状态相符的 fragment，UserFragment 建视图时读当前用户
     */
    private void renderUser() {
        // A new fragment is made each time, so on CurrentUserModifyedEvent the user view is
        // rebuilt rather than updated in place.
        activeFragment(R.id.profile_content_fl, DataBus.genDataServer().isLogin() ? new UserFragment() : new GuestFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginedEvent event) {
        renderUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        renderUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentUserModifyedEvent event) {
        renderUser();
    }

    public void setting(View view) {
        ActivityJumper.jumpSetting(this);
    }
}
