package com.obraren.droid.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.EditUserActivity;
import com.obraren.droid.ui.activity.ProfileActivity;
import com.obraren.droid.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ScreenTestBase {

    @Test
    public void signUpThroughCaptchaAndDataFillEndsSignedIn() throws Exception {
        Activity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        // No user name view exists while signed out, which shows the signed-out layout is in
        // place.
        assertNull(profile.findViewById(R.id.profile_user_name_tv));
        profile.findViewById(R.id.signup_btn).performClick();

        // Each next screen is opened from the intent the previous one started, the way the app
        // moves on.
        Activity session = open(shadowOf(profile).getNextStartedActivity());
        type(session, R.id.session_mobile_et, MOBILE);
        session.findViewById(R.id.session_captcha_btn).performClick();
        TestSupport.waitFor(() -> server.captchaCode(MOBILE) != null);
        type(session, R.id.session_captcha_et, server.captchaCode(MOBILE));
        session.findViewById(R.id.session_next_btn).performClick();
        // peek leaves the intent in place so the next step can take it.
        TestSupport.waitFor(() -> shadowOf(session).peekNextStartedActivity() != null);

        Activity fill = open(shadowOf(session).getNextStartedActivity());
        type(fill, R.id.register_nick_et, "小明同学");
        type(fill, R.id.register_pwd_et, "secret1");
        fill.findViewById(R.id.register_female_rb).performClick();
        type(fill, R.id.register_region_et, "上海");
        fill.findViewById(R.id.register_submit_btn).performClick();
        // The fill screen finishing marks the end of the registration request.
        TestSupport.waitFor(fill::isFinishing);

        assertTrue(session.isFinishing());
        // The profile opened first shows the new nick without being reopened.
        assertEquals("小明同学", ((TextView) profile.findViewById(R.id.profile_user_name_tv)).getText().toString());
        assertEquals(Utils.md5("secret1"), server.user(MOBILE).get("password").getAsString());
        assertEquals("false", server.user(MOBILE).get("gender").getAsString());
        assertEquals("上海", server.user(MOBILE).get("region").getAsString());
    }

    @Test
    public void signedInProfileLeadsToEditAndSettingsAndFollowsLogout() throws Exception {
        signUp();
        Activity profile = open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        assertEquals("老王头像", ((TextView) profile.findViewById(R.id.profile_user_name_tv)).getText().toString());

        profile.findViewById(R.id.profile_user_ll).performClick();
        // getNextStartedActivity takes each intent as it goes, so the two checks see the two
        // starts in order.
        assertEquals(EditUserActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.profile_setting_piv).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // A logout made through the data server, not the UI, must still update the open profile
        // once idle.
        DataBus.genDataServer().logout();
        TestSupport.idle();
        assertNull(profile.findViewById(R.id.profile_user_name_tv));
        assertNotNull(profile.findViewById(R.id.signin_btn));
    }
}
