/*
 * Second registration step: takes the mobile number from the intent and checks the nickname and
 * password locally. It then sends the number, MD5 password, nickname, gender and region in the
 * background. The screen closes on LoginedEvent, not on the call's result, so a failed
 * registration leaves it open for another try.
 */
package com.obraren.droid.ui.activity.login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册的第二步：昵称、密码、性别、地区。注册成功就登录了，注册的页面都关掉
 */
public class RegisterDataFillActivity extends BaseActivity {

    private static final String KEY_TELEPHONE = "telephone";

    public static void start(Context context, String telephone) {
        Intent intent = new Intent(context, RegisterDataFillActivity.class);
        intent.putExtra(KEY_TELEPHONE, telephone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_data_fill);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.signup_hint);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginedEvent event) {
        finish();
    }

    public void register(View view) {
        // Read at tap time from the extra set by start.
        final String telephone = getIntent().getStringExtra(KEY_TELEPHONE);
        final String nick = ((EditText) findViewById(R.id.register_nick_et)).getText().toString();
        final String password = ((EditText) findViewById(R.id.register_pwd_et)).getText().toString();
        final String region = ((EditText) findViewById(R.id.register_region_et)).getText().toString();
        // true only when the male button is checked, otherwise false, the same meaning as
        // User.gender.
        final boolean male = ((RadioButton) findViewById(R.id.register_male_rb)).isChecked();
        // The nickname is checked before the password, so only the first failing rule is toasted;
        // region gets no local check.
        if (!Utils.validateNick(nick)) {
            Utils.startToast(R.string.nick_input_hint);
            return;
        }
        if (!Utils.validatePwd(password)) {
            Utils.startToast(R.string.pwd_error_hint);
            return;
        }
        AsyncHelper.start(new Runnable() {
            @Override
            public void run() {
                // Only the MD5 of the password is sent; the two nulls are passed in the fourth and
                // fifth positions as they stand.
                DataBus.genDataServer().register(telephone, Utils.md5(password), nick, null, null, male, region);
            }
        });
    }
}
