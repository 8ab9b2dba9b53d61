/*
 * Asks the camera or the gallery for one image and hands back its file path. A caller runs start,
 * then in its own onActivityResult checks requestImageReturned before calling getImagePath with
 * the same three arguments. For a camera request, the target file is kept in a static field set by
 * start. getImagePath therefore returns the file from the most recent camera start.
 */
package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obraren.droid.Application;
import com.obraren.droid.data.DataBus;

import java.io.File;

/**
 * 向设备的相机或相册要一张图片，结果回到调用的 activity 的 onActivityResult
 */
public class BasePhotoActivity extends BaseActivity {

    /**
     * These request codes are shared by start and the two result checks; results with any other
     * code fail requestImageReturned.
     */
    private static final int REQUEST_CAMERA = 0x31;
    private static final int REQUEST_ALBUM = 0x32;

    /**
     * 相机把照片写到这个文件
     */
    private static File cameraFile;

    public static void start(Activity activity, boolean album) {
        if (album) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        } else {
            // The name is the current time in milliseconds plus ".jpg", placed in the picture
            // folder from DataBus.
            cameraFile = new File(DataBus.getCacheFloaderManager().picDir(), System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A content URI of the app's FileProvider goes out as it is; a file URI would be
            // turned into a media-store entry.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
            // Without this grant the camera app could not write through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public static boolean requestImageReturned(int requestCode, int resultCode, Intent data) {
        // For the camera, RESULT_OK alone is enough, because the photo goes to cameraFile and data
        // may be null. The album must also return a non-null Uri.
        return resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM && data != null && data.getData() != null);
    }

    /**
     * 相册返回 file 或 content 的 Uri，content 的从媒体库查出文件路径
     */
    public static String getImagePath(int requestCode, int resultCode, Intent data) {
        // A camera result ignores data and returns the file chosen in start.
        if (requestCode == REQUEST_CAMERA) {
            return cameraFile.getAbsolutePath();
        }
        Uri uri = data.getData();
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Otherwise asks the media store for the DATA column of the Uri. The result is null when
        // the cursor is null or has no rows.
        Cursor cursor = Application.getInstance().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
