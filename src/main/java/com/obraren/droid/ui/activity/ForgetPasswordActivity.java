/*
 * Resets a forgotten password in two steps. getCaptcha asks the server to send a code to the
 * entered mobile number. resetPassword then sends the number, the code and the MD5 of the new
 * password. Both network calls run through AsyncHelper. The screen closes only when the reset
 * reports success.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;

/**
 * 忘记密码：手机收到的验证码证明是本人，再设新密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.forget_pwd_hint);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void getCaptcha(View view) {
        final String mobile = text(R.id.forget_mobile_et);
        // Only the length is checked against CHINA_MOBILE_SIZE; the characters themselves are not
        // checked here.
        if (mobile.length() != Constant.CHINA_MOBILE_SIZE) {
            Utils.startToast(R.string.mobile_error_hint);
            return;
        }
        AsyncHelper.start(new Runnable() {
            @Override
            public void run() {
                // The returned result is ignored, and this screen starts no countdown on the
                // button.
                DataBus.genDataServer().getCaptchaCodes(mobile);
            }
        });
    }

    public void resetPassword(View view) {
        final String mobile = text(R.id.forget_mobile_et);
        final String code = text(R.id.forget_captcha_et);
        final String password = text(R.id.forget_pwd_et);
        // Only the new password is checked locally; the mobile number and code go to the server
        // exactly as typed.
        if (!Utils.validatePwd(password)) {
            Utils.startToast(R.string.pwd_error_hint);
            return;
        }
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            boolean reset;

            @Override
            public void work() {
                // Only the MD5 hash leaves this method, not the plain password; the callback reads
                // reset after work has set it.
                reset = DataBus.genDataServer().resetPassword(mobile, code, Utils.md5(password));
            }

            @Override
            public void onCallback() {
                if (reset) {
                    Utils.startToast(R.string.reset_pwd_success);
                    finish();
                }
            }
        });
    }
}
