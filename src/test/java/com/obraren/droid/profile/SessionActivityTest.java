/*
 * Drives the login, password-reset and registration forms of SessionActivity under Robolectric
 * against the test backend, and checks toasts, login state and whether each screen finishes. The
 * helpers inherited from ScreenTestBase (open, type, signUp, server, controllers, MOBILE) build
 * activities and fill fields. openSession picks the form through the "register" extra, and signIn
 * types MOBILE and a password and then taps login. Server replies are awaited with
 * TestSupport.waitFor, and the captcha countdown is stepped by idling the main looper for fixed
 * durations.
 */
package com.obraren.droid.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.data.remote.IUser;
import com.obraren.droid.ui.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest extends ScreenTestBase {

    /**
     * With "register" true the screen shows the registration form and its captcha button, and with
     * false the login form.
     */
    Activity openSession(boolean register) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class).putExtra("register", register));
    }

    void signIn(Activity login, String password) {
        type(login, R.id.session_mobile_et, MOBILE);
        type(login, R.id.session_password_et, password);
        login.findViewById(R.id.session_login_btn).performClick();
    }

    @Test
    public void wrongPasswordShowsServerErrorRightOneSignsIn() throws Exception {
        signUp();
        // Logging out after signUp makes isLogin start false, so the assertion after the wrong
        // password checks the rejected attempt and not a session left over from signUp.
        DataBus.genDataServer().logout();
        Activity login = openSession(false);

        signIn(login, "secret2");
        // The screen must stay open after the rejection, because the same login activity is reused
        // for the second attempt.
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DataBus.genDataServer().isLogin());
        assertFalse(login.isFinishing());

        signIn(login, "secret1");
        // A successful sign-in finishes the login activity, and the nickname then shows that the
        // profile stored locally is the one of the account signUp created.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("老王头像", DataBus.genDataServer().getUserNick());
    }

    @Test
    public void forgottenPasswordThenSignInWithTheNewOne() throws Exception {
        signUp();
        DataBus.genDataServer().logout();
        Activity login = openSession(false);
        login.findViewById(R.id.session_forget_tv).performClick();
        // The forget link starts a new activity, whose intent is taken from the login shadow and
        // built here, while login stays alive for the sign-in at the end.
        Activity forget = open(shadowOf(login).getNextStartedActivity());

        type(forget, R.id.forget_mobile_et, MOBILE);
        forget.findViewById(R.id.forget_captcha_btn).performClick();
        // Once the server holds a code for MOBILE, the test can later type the real one.
        TestSupport.waitFor(() -> server.captchaCode(MOBILE) != null);
        type(forget, R.id.forget_captcha_et, "wrong");
        type(forget, R.id.forget_pwd_et, "newpass1");
        forget.findViewById(R.id.forget_submit_btn).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // Only the captcha changes here; "newpass1" typed earlier stays in its field, so the final
        // sign-in proves the reset stored that password.
        type(forget, R.id.forget_captcha_et, server.captchaCode(MOBILE));
        forget.findViewById(R.id.forget_submit_btn).performClick();
        TestSupport.waitFor(forget::isFinishing);

        signIn(login, "newpass1");
        TestSupport.waitFor(login::isFinishing);
        assertTrue(DataBus.genDataServer().isLogin());
    }

    @Test
    public void captchaCoolDownSurvivesReopening() throws Exception {
        Activity register = openSession(true);
        Button button = (Button) register.findViewById(R.id.session_captcha_btn);
        // A ten-digit number is rejected on the device: the hint toast appears and the server
        // never issued a code for it.
        type(register, R.id.session_mobile_et, "1380013800");
        button.performClick();
        TestSupport.idle();
        assertEquals(register.getString(R.string.mobile_error_hint), ShadowToast.getTextOfLatestToast());
        assertNull(server.captchaCode("1380013800"));

        type(register, R.id.session_mobile_et, MOBILE);
        TestSupport.idle();
        button.performClick();
        // The countdown starts at 30 and disables the button while it runs.
        TestSupport.waitFor(() -> button.getText().toString().equals(register.getString(R.string.captcha_cold_down, 30)));
        assertFalse(button.isEnabled());
        // each tick redraws the button, and Robolectric's frames add a few ms per second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        // 30 minus the 10 whole seconds that passed leaves 20.
        assertEquals(register.getString(R.string.captcha_cold_down, 20), button.getText().toString());
        // Removes and destroys the first opened controller, so the reopened screen can only show
        // 20 if the remaining time outlives that activity.
        controllers.remove(0).destroy();

        Button reopened = (Button) openSession(true).findViewById(R.id.session_captcha_btn);
        assertEquals(register.getString(R.string.captcha_cold_down, 20), reopened.getText().toString());
        assertFalse(reopened.isEnabled());
        // 20.5 more seconds pass the 20 that remain, so the button returns to its idle label and
        // is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals(register.getString(R.string.get_captcha_hint), reopened.getText().toString());
        assertTrue(reopened.isEnabled());
    }

    @Test
    public void unreachableServerShowsTheHintForCaptchaAndItsCheck() throws Exception {
        // the app's user calls go to a port where nothing listens, as with no network
        Object api = ReflectionHelpers.callStaticMethod(DataBus.class, "genRemoteServer");
        // Swaps, by reflection, the iRegistion field inside the apiDelegate of genRemoteServer for
        // an IUser built with Retrofit on loopback port 1.
        ReflectionHelpers.setField(ReflectionHelpers.getField(api, "apiDelegate"), "iRegistion", new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create()).build().create(IUser.class));
        Activity register = openSession(true);
        Button button = (Button) register.findViewById(R.id.session_captcha_btn);
        type(register, R.id.session_mobile_et, MOBILE);
        button.performClick();
        // The button becomes enabled again when the request fails, so waiting on isEnabled marks
        // the failure.
        TestSupport.waitFor(button::isEnabled);
        assertEquals(register.getString(R.string.server_error_hint), ShadowToast.getTextOfLatestToast());

        // Clearing the toasts stops the next wait from matching the hint left by the captcha
        // request.
        ShadowToast.reset();
        type(register, R.id.session_captcha_et, "1234");
        register.findViewById(R.id.session_next_btn).performClick();
        TestSupport.waitFor(() -> register.getString(R.string.server_error_hint).equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started, so the failed check keeps the user on the registration form.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
