/*
 * Connects a settings holder to its inflated layout. bind looks up seven views by id, casts each
 * into the matching holder field, and gives six of them click listeners that forward to the
 * holder's action methods. unbind clears the same seven fields. The push switch gets no listener
 * here, because the holder sets up its change handling itself. bind must run before anything reads
 * the fields, and after unbind each field is null again.
 */
package com.obraren.droid.ui.activity.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.droid.R;
import com.obraren.droid.ui.widget.ProfileItemView;

public class SettingsViewHolder$$ViewBinder<T extends SettingsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        // Each description string is what the finder reports if the id is missing or the view has
        // the wrong type, so it names the field and, where there is one, the click method.
        view = (View) finder.findRequiredView(source, R.id.settings_push_swc, "field 'settingsPushSwc'");
        target.settingsPushSwc = (SwitchCompat) finder.castView(view, R.id.settings_push_swc, "field 'settingsPushSwc'");
        view = (View) finder.findRequiredView(source, R.id.settings_cache_piv, "field 'settingsCachePiv' and method 'cache'");
        target.settingsCachePiv = (ProfileItemView) finder.castView(view, R.id.settings_cache_piv, "field 'settingsCachePiv'");
        // The Butter Knife debouncing listener drops repeat clicks that arrive in quick
        // succession, so a fast double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it, and every accepted
                // click calls the holder method.
                target.cache();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_feedback_pic, "field 'settingsFeedbackPic' and method 'feedback'");
        target.settingsFeedbackPic = (ProfileItemView) finder.castView(view, R.id.settings_feedback_pic, "field 'settingsFeedbackPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_score_piv, "field 'settingsScorePiv' and method 'score'");
        target.settingsScorePiv = (ProfileItemView) finder.castView(view, R.id.settings_score_piv, "field 'settingsScorePiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.score();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_about_piv, "field 'settingsAboutPiv' and method 'about'");
        target.settingsAboutPiv = (ProfileItemView) finder.castView(view, R.id.settings_about_piv, "field 'settingsAboutPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_connact_piv, "field 'settingsConnactPiv' and method 'connact'");
        target.settingsConnactPiv = (ProfileItemView) finder.castView(view, R.id.settings_connact_piv, "field 'settingsConnactPiv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.connact();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.settings_logout_tv, "field 'settingsLogoutTv' and method 'exit'");
        target.settingsLogoutTv = (TextView) finder.castView(view, R.id.settings_logout_tv, "field 'settingsLogoutTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners attached in bind stay on the views.
        target.settingsPushSwc = null;
        target.settingsCachePiv = null;
        target.settingsFeedbackPic = null;
        target.settingsScorePiv = null;
        target.settingsAboutPiv = null;
        target.settingsConnactPiv = null;
        target.settingsLogoutTv = null;
    }
}
