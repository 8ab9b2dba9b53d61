package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.R;
import com.obraren.droid.event.LaunchScreenLoadedEvent;
import com.obraren.droid.network.LaunchScreenApi;
import com.obraren.droid.support.Constant;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.adapter.SmartFragmentStatePagerAdapter;
import com.obraren.droid.ui.fragment.EmptyFragment;
import com.obraren.droid.ui.fragment.HomeFragment;
import com.obraren.droid.ui.fragment.HqFragment;
import com.obraren.droid.ui.fragment.NewsFragment;
import com.obraren.droid.ui.fragment.data.VolumnsFragment;
import com.obraren.droid.ui.widget.TabEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four tabs. The tab bar drives the ViewPager.
 */
public class MainActivity extends BaseActivity {


    @Bind(R.id.main_tabbar)
    CommonTabLayout mainTabbar;
    @Bind(R.id.main_content)
    ViewPager mainContentViewPager;


    /**
     * Time of the last back press in milliseconds. 0 means there has been none yet.
     */
    long lastBackPressTime = 0;


    public static Intent build(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(build(context));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Log.d(getClass().getSimpleName(), "onCreate");
        ButterKnife.bind(this);

        // The activity stays registered from onCreate to onDestroy, so the launch-screen event is
        // received even while paused.
        EventBus.getDefault().register(this);
        configForTabbar();
        Utils.checkUpdate(this);

        // The result comes back as a LaunchScreenLoadedEvent.
        new LaunchScreenApi().start();
    }

    /**
     * Entry order must match the positions in getItem: 0 home, 1 market, 2 market data, 3 news.
     */
    public void configForTabbar() {

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new TabEntity(getString(R.string.tab_home), R.drawable.ic_tab_home_selected, R.drawable.ic_tab_home));
        mTabEntities.add(new TabEntity(getString(R.string.tab_market), R.drawable.ic_tab_market_selected, R.drawable.ic_tab_market));
        mTabEntities.add(new TabEntity(getString(R.string.tab_market_data), R.drawable.ic_tab_market_data_selected, R.drawable.ic_tab_market_data));
        mTabEntities.add(new TabEntity(getString(R.string.tab_zixun_hint), R.drawable.ic_tab_news_selected, R.drawable.ic_tab_news));

        mainTabbar.setTabData(mTabEntities);
        mainTabbar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mainContentViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {


            }
        });

        mainContentViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * The index uses the same 0 to 3 order as getItem.
     */
    public void routeToTab(int index){
        mainTabbar.setCurrentTab(index);
        mainContentViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, presses at t and t+1500 finish the
        // activity, while t+2500 shows the toast again. abs keeps a backward clock change from
        // blocking exit.
        if (Math.abs(lastBackPressTime - System.currentTimeMillis()) > Constant.REPEAT_BACK_PRESS_DURATION) {
            lastBackPressTime = System.currentTimeMillis();
            Utils.startToast(R.string.repeat_press_exit);
        } else {
            this.finish();
        }

    }


    /*Tab*/
    public static class TabFragmentPagerAdapter extends SmartFragmentStatePagerAdapter {
        /**
         * Must equal the number of tab entries added in configForTabbar.
         */
        private static int NUM_ITEMS = 4;

        public TabFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new HqFragment();
                    break;
                case 2:
                    fragment = new VolumnsFragment();
                    break;
                case 3:
                    fragment = new NewsFragment();
                    break;
                default:
                    // Never reached while getCount returns 4.
                    fragment = new EmptyFragment();
            }
            return fragment;
        }

    }

    /**
     * Runs on a background thread, so blocking HTTP and file IO are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(LaunchScreenLoadedEvent event) {
        // The cover URL is stored before the download, so the preference is updated even when the
        // download fails.
        SharedPreferences settings = getSharedPreferences("com.obraren", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("splashImage", event.launchScreen.getCoverUrl());
        // Commit the edits!
        editor.commit();
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(event.launchScreen.getCoverUrl())
                .build();

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                inputStream = response.body().byteStream();
                // Overwrites splash.jpg in the cache dir each time, and the system may clear it.
                File file = new File(getCacheDir(), "splash.jpg");//将要保存图片的路径
                outputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                // read returns -1 at end of stream, which ends the loop.
                while ((ch = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, ch);
                }
                outputStream.close();
                inputStream.close();
            } else {
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


}
