package com.obraren.droid.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.obraren.droid.R;
import com.obraren.droid.TestSupport;
import com.obraren.droid.data.remote.ApiDelegate;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.EditUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest extends ScreenTestBase {

    Activity edit;

    @Before
    public void openEditScreen() throws Exception {
        // The user is registered before the screen opens, so the rows show that user from the
        // start.
        signUp();
        edit = open(new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class));
    }

    String row(int id) {
        // Each row is a ProfileItemView whose child 1 is the description text view; child 0 is the
        // title.
        return ((TextView) ((ViewGroup) edit.findViewById(id)).getChildAt(1)).getText().toString();
    }

    Dialog typeNick(String nick) {
        edit.findViewById(R.id.user_profile_nick_piv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is returned so callers can check whether validation kept it open.
        return dialog;
    }

    @Test
    public void nickEditReachesServerAndRow() throws Exception {
        assertEquals("老王头像", row(R.id.user_profile_nick_piv));
        typeNick("新的昵称");
        // The row changes only after the request round trip, so the test polls instead of
        // asserting at once.
        TestSupport.waitFor(() -> row(R.id.user_profile_nick_piv).equals("新的昵称"));
        assertEquals("新的昵称", server.user(MOBILE).get("nickname").getAsString());
    }

    @Test
    public void tooShortNickKeepsDialogAndChangesNothing() throws Exception {
        // This two-character nick must leave the dialog open, and neither the row nor the stored
        // nickname may change.
        Dialog dialog = typeNick("老王");
        TestSupport.idle();
        assertTrue(dialog.isShowing());
        assertEquals("老王头像", row(R.id.user_profile_nick_piv));
        assertEquals("老王头像", server.user(MOBILE).get("nickname").getAsString());
    }

    @Test
    public void genderContextMenuReachesServerAndRow() throws Exception {
        assertEquals("男", row(R.id.user_profile_gender_piv));
        edit.findViewById(R.id.user_profile_gender_piv).performClick();
        TestSupport.idle();
        // The gender row shows a list dialog of the platform AlertDialog type, not the support
        // one.
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("女", menu.getAdapter().getItem(1).toString());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        TestSupport.waitFor(() -> row(R.id.user_profile_gender_piv).equals("女"));
        assertEquals("false", server.user(MOBILE).get("gender").getAsString());
    }

    @Test
    public void passwordTypedTwiceReachesServerOutsideTheRequestAddress() throws Exception {
        edit.findViewById(R.id.user_profile_pwd_piv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.input_repeat_et)).setText("newpass2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Mismatched entries must keep the dialog open and show the repeat error toast.
        assertTrue(dialog.isShowing());
        assertEquals(edit.getString(R.string.password_repeat_error), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.input_repeat_et)).setText("newpass1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The app sends an MD5 hash of the password, so the stored value is compared with that
        // hash.
        String sent = Utils.md5("newpass1");
        TestSupport.waitFor(() -> sent.equals(server.user(MOBILE).get("password").getAsString()));
        // the app logs each request line: its address carries no password
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ApiDelegate.TAG)) {
            // Each logged request line is checked for the hash, and the line itself is the failure
            // message.
            assertFalse(item.msg, item.msg.contains(sent));
        }
    }

    /** Taps the avatar, then the popup's button; returns the intent sent to the device. */
    Intent askPhoto(int button) {
        edit.findViewById(R.id.user_profile_ava_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // The shadow records the intent that the popup button started for a result, and this call
        // takes it.
        return shadowOf(edit).getNextStartedActivityForResult().intent;
    }

    static void writeJpeg(OutputStream out) throws Exception {
        // try-with-resources closes the given stream even when compression throws, so callers pass
        // open streams and never close them.
        try (OutputStream closing = out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, closing);
        }
    }

    /** Waits for the upload; the user's avatar_url is the stand-in's stored picture. */
    void assertAvatarUploaded() throws Exception {
        TestSupport.waitFor(() -> server.user(MOBILE).has("avatar_url"));
        assertNotNull(server.uploadedFile(server.user(MOBILE).get("avatar_url").getAsString()));
    }

    @Test
    public void albumPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        Intent pick = askPhoto(R.id.popup_select_photo_btn);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery answers with a photo on the device
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        writeJpeg(new FileOutputStream(photo));
        // RESULT_OK with a file URI as data stands for the gallery's reply.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertAvatarUploaded();
        // The avatar view must end up showing the picked file's own URI.
        TestSupport.waitFor(() -> Uri.fromFile(photo).equals(shownUri((SimpleDraweeView) edit.findViewById(R.id.user_profile_ava_img))));
    }

    @Test
    public void cameraPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        Intent capture = askPhoto(R.id.popup_take_photo_btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must grant write access so the camera can fill the output URI.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // the camera writes its JPEG through the output URI, then answers RESULT_OK
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(edit.getContentResolver().openOutputStream(output));
        // The camera reply carries no data, so the app must read the photo from the output URI it
        // chose.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        assertAvatarUploaded();
    }

    /**
     * The URI handed to Fresco (it decodes nothing under Robolectric).
     */
    static Uri shownUri(SimpleDraweeView view) throws Exception {
        // With no controller set, no image was requested, so null is returned.
        if (view.getController() == null) {
            return null;
        }
        Field supplier = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplier.setAccessible(true);
        Object request = supplier.get(view.getController());
        // The supplier keeps the request in a field named val$imageRequest, which is read here for
        // its source URI.
        Field field = request.getClass().getDeclaredField("val$imageRequest");
        field.setAccessible(true);
        return ((ImageRequest) field.get(request)).getSourceUri();
    }
}
