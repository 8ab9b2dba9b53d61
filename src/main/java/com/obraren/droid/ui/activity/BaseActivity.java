package com.obraren.droid.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obraren.droid.R;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Common base for screens. It adds analytics hooks, a translucent status bar from KitKat on,
 * toolbar setup and image pick and upload helpers.
 */
public class BaseActivity extends AppCompatActivity {



    @Nullable
    protected Toolbar toolbar;
    /** 是否可见状态*/
    boolean isPaused = true;
    /**
     * Subclasses set this before configForToolbar() to hide the toolbar.
     */
    protected boolean isShowToolbar=true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        this.isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        this.isPaused = true;
    }

    /**
     * The first fragment is added with commit(). A later replacement uses commitAllowingStateLoss,
     * so it does not throw after state has been saved.
     */
    protected void activeFragment(int containerViewId, Fragment fragment) {
        if (getFragmentManager().findFragmentById(containerViewId) == null) {
            getFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
        } else {
            getFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();

        }
    }


    /**
     * 标题栏的返回箭头
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Leaves toolbar null when the layout has no main_toolbar.
     */
    public void configForToolbar() {
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if(this.isShowToolbar)
                toolbar.setVisibility(View.VISIBLE);
             else
                toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the view up again instead of returning the stored field.
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.main_toolbar);
    }


    PopupWindow mImagePopupWindow;
    ImageUploadedListener imageUploadedListener;


    public interface ImageUploadedListener {

        public void onImageSelected(String path);

        public void onImageUploaded(@Nullable String url);
    }




    /**
     * 头像的弹窗：拍照、从相册选、取消；选好的图片上传后交给 listener
     */
    public void showImagePopupWindow(ImageUploadedListener listener) {
        imageUploadedListener = listener;
        if (mImagePopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.image_popup_view, null);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.popup_take_photo_btn) {
                        takePhoto();
                    } else if (v.getId() == R.id.popup_select_photo_btn) {
                        selectPhoto();
                    } else {
                        cancelPhoto();
                    }
                }
            };
            view.findViewById(R.id.popup_take_photo_btn).setOnClickListener(onClickListener);
            view.findViewById(R.id.popup_select_photo_btn).setOnClickListener(onClickListener);
            view.findViewById(R.id.popup_cancel_btn).setOnClickListener(onClickListener);
            mImagePopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mImagePopupWindow.setAnimationStyle(R.style.image_menu_style);
        }
        mImagePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void takePhoto() {
        requestForImage(false);
        cancelPhoto();
    }

    private void selectPhoto() {


        requestForImage(true);
        cancelPhoto();
    }

    private void cancelPhoto() {
        if (mImagePopupWindow != null && mImagePopupWindow.isShowing()) {
            mImagePopupWindow.dismiss();
        }
    }

    private void requestForImage(boolean shouldOpenAlbum) {

        BasePhotoActivity.start(this,shouldOpenAlbum);
    }

    /**
     * Image results are handled here first and are still passed on to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (BasePhotoActivity.requestImageReturned(requestCode, resultCode, data)) {
            String path = BasePhotoActivity.getImagePath(requestCode, resultCode, data);
            uploadImage(path);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onImageSelected fires at once with the local path, before any upload starts.
     */
    private void uploadImage(final String path) {
        if (this.imageUploadedListener != null) {
            this.imageUploadedListener.onImageSelected(path);
        }

        // Shrinking, saving and getImageURL run off the main thread. onPostExecute hands the
        // result, which may be null, to the listener on the main thread.
        AsyncHelper.start(new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... objects) {
                return Utils.getImageURL(Utils.saveBitmap2file(Utils.getSmallBitmap(path)));
            }

            @Override
            protected void onPostExecute(Object o) {

                if (imageUploadedListener != null) {
                    imageUploadedListener.onImageUploaded((String) o);
                }


            }
        });
    }
}
