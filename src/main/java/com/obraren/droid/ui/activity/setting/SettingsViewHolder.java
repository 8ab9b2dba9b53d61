/*
 * Builds and drives a settings screen. A factory inflates the settings layout, and the constructor
 * immediately runs init, which reads login, push and cache state from the shared data server into
 * the bound views. Click methods open other screens through the jumper, clear the cache, or log
 * out and close the hosting activity. Cache work goes through the async helper, and clearing the
 * cache starts a fresh size refresh so the shown figure follows the new state.
 */
package com.obraren.droid.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

public class SettingsViewHolder extends BaseViewHolder {

    @Bind(R.id.settings_push_swc)           SwitchCompat    settingsPushSwc;
    @Bind(R.id.settings_cache_piv)          ProfileItemView settingsCachePiv;
    @Bind(R.id.settings_feedback_pic)       ProfileItemView settingsFeedbackPic;
    @Bind(R.id.settings_score_piv)          ProfileItemView settingsScorePiv;
    @Bind(R.id.settings_about_piv)          ProfileItemView settingsAboutPiv;
    @Bind(R.id.settings_connact_piv)        ProfileItemView settingsConnactPiv;
    @Bind(R.id.settings_logout_tv)          TextView        settingsLogoutTv;

    public static SettingsViewHolder newInstance(ViewGroup parent) {

        // Inflating against the parent without attaching lets the layout use the parent's layout
        // parameters while the caller decides where the view goes.
        return new SettingsViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings, parent, false));
    }

    public static SettingsViewHolder newInstance(Context context) {

        // With a null root, the layout's own root layout parameters are not applied.
        return new SettingsViewHolder(
            LayoutInflater.from(context).inflate(R.layout.activity_settings, null));
    }

    public SettingsViewHolder(View itemView) {
        super(itemView);

        // init dereferences the annotated fields, so they must already be set when the superclass
        // constructor returns.
        init();
    }

    public void init() {
        settingsLogoutTv.setVisibility(DataBus.genDataServer().isLogin() ? View.VISIBLE : View.GONE);

        settingsPushSwc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    DataBus.genDataServer().setPushOpenFlag(true);
                } else {
                    DataBus.genDataServer().setPushOpenFlag(false);
                }
            }
        });

        // The check listener is attached first, so when setChecked changes the switch, the
        // listener writes back the same value just read from the data server.
        refreshPush();
        refreshCacheSize();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_about_piv)
    public void about() {
        ActivityJumper.jumpAbout(itemView.getContext());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_cache_piv)
    public void cache() {
        cleanCacheSize();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_connact_piv)
    public void connact() {
        ActivityJumper.jumpConnact(itemView.getContext());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_feedback_pic)
    public void feedback() {
        ActivityJumper.jumpFeedback(itemView.getContext());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_score_piv)
    public void score() {
        ActivityJumper.jumpScore(itemView.getContext());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_logout_tv)
    public void exit() {

        // Logs out before finishing. The cast requires the view's context to be an Activity, so a
        // holder built by newInstance(Context) with another kind of context throws
        // ClassCastException here.
        DataBus.genDataServer().logout();
        ((Activity) itemView.getContext()).finish();
    }

    public void refreshPush() {
        settingsPushSwc.setChecked(DataBus.genDataServer().isPushOpen());
    }

    final void refreshCacheSize() {
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            double size;

            @Override
            public void work() {

                size = DataBus.genDataServer().getCacheSize();

                // Sizes below 1 are shown as 0.1: 0.4 and 0 both display "0.1M", while 2.5
                // displays "2.5M". Double.toString does no rounding.
                if (size < 1) {
                    size = 0.1;
                }
            }

            @Override
            public void onCallback() {
                settingsCachePiv.setTipsText(Double.toString(size) + "M");
            }
        });
    }

    private void cleanCacheSize() {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(itemView.getContext());
        loadingProgressDialog.show();

        AsyncHelper.start(new Runnable() {
            @Override
            public void run() {

                DataBus.genDataServer().cleanCache();
                refreshCacheSize();
                // The dialog closes once the cleanup returns and the size refresh has been
                // started, not once the new size is on screen.
                loadingProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void clear() {

    }
}
