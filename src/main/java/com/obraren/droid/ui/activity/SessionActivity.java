/*
 * Login and the first registration step share this activity, which picks its layout and title from
 * the register extra. Login sends the mobile number and MD5 password, and the screen closes only
 * when a LoginedEvent arrives. Registration asks for an SMS code, then runs a per-second countdown
 * on the code button. The remaining seconds are saved through the data server, so reopening the
 * screen continues the countdown. A valid code then moves on to RegisterDataFillActivity with the
 * number. The countdown runs on a Handler whose callbacks are removed in onDestroy.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.LoginedEvent;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录（手机号 + 密码），或注册的第一步（手机号 + 验证码）。登录或注册成功后关闭
 */
public class SessionActivity extends BaseActivity {

    private static final String KEY_REGISTER = "register";

    EditText mobileEt;
    /**
     * This Handler is created during construction on the main thread and posts the countdown ticks
     * there.
     */
    Handler handler = new Handler();

    public static void start(Context context, boolean register) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(KEY_REGISTER, register);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean register = getIntent().getBooleanExtra(KEY_REGISTER, false);
        setContentView(register ? R.layout.activity_register : R.layout.activity_login);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(register ? R.string.signup_hint : R.string.signin_hint);
        mobileEt = (EditText) findViewById(R.id.session_mobile_et);
        // The login layout skips this; if the stored value is 0 or less, coldDown just enables the
        // button.
        if (register) {
            // 重新打开时接着上次剩下的秒数倒数
            coldDown(DataBus.genDataServer().readRegisterVdalidatePostTime(Constant.DEFAULT_VALIDATE_NUM_COLD_DOWN_SECONDS));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none run after the activity is gone; the last saved
        // count stays stored.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginedEvent event) {
        finish();
    }

    /**
     * 出错时 Api 会提示服务器的信息
     */
    public void login(View view) {
        final String mobile = mobileEt.getText().toString();
        final String password = ((EditText) findViewById(R.id.session_password_et)).getText().toString();
        AsyncHelper.start(new Runnable() {
            @Override
            public void run() {
                // No result is read here; this screen only closes when a LoginedEvent arrives.
                DataBus.genDataServer().login(mobile, Utils.md5(password));
            }
        });
    }

    public void register(View view) {
        ActivityJumper.jumpRegister(this);
    }

    public void forgetPassword(View view) {
        ActivityJumper.jumpToForgetPasswordPage(this);
    }

    public void agreement(View view) {
        ActivityJumper.jumpAgreement(this);
    }

    public void getCaptcha(View view) {
        final String mobile = mobileEt.getText().toString();
        if (mobile.length() != Constant.CHINA_MOBILE_SIZE) {
            Utils.startToast(R.string.mobile_error_hint);
            return;
        }
        // Disabled at once so repeated taps don't send several requests while the call runs;
        // coldDown re-enables it.
        view.setEnabled(false);
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            boolean sent;

            @Override
            public void work() {
                sent = DataBus.genDataServer().getCaptchaCodes(mobile);
            }

            @Override
            public void onCallback() {
                // On failure, coldDown(0) saves 0 and re-enables the button at once.
                coldDown(sent ? Constant.DEFAULT_VALIDATE_NUM_COLD_DOWN_SECONDS : 0);
            }
        });
    }

    /**
     * 验证码按钮倒数，每秒存一次剩下的秒数
     */
    void coldDown(final int seconds) {
        // The count is saved on every tick, so reopening resumes from the last value written; for
        // example, closing at 37 resumes at 37.
        DataBus.genDataServer().saveRegisterValidatePostTime(seconds);
        Button captchaBtn = (Button) findViewById(R.id.session_captcha_btn);
        captchaBtn.setEnabled(seconds <= 0);
        captchaBtn.setText(seconds > 0 ? getString(R.string.captcha_cold_down, seconds) : getString(R.string.get_captcha_hint));
        // Each tick posts the next one SECOND_MILLION later with seconds - 1, and the call with 0
        // stops the chain. For example, starting at 60 makes 61 calls, and the last one saves 0
        // and shows the normal hint.
        if (seconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coldDown(seconds - 1);
                }
            }, Constant.SECOND_MILLION);
        }
    }

    public void next(View view) {
        final String mobile = mobileEt.getText().toString();
        final String code = ((EditText) findViewById(R.id.session_captcha_et)).getText().toString();
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            boolean valid;

            @Override
            public void work() {
                // The code is checked by the data server; only a valid code opens the data step,
                // which receives the mobile number.
                valid = DataBus.genDataServer().validateCaptchaCode(mobile, code);
            }

            @Override
            public void onCallback() {
                if (valid) {
                    ActivityJumper.jumpRegisterDataFill(SessionActivity.this, mobile);
                }
            }
        });
    }
}
