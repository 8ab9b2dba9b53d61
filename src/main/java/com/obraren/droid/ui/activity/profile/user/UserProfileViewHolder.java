/*
 * Shows and edits the current user's profile: avatar, nickname, bio, password, gender and region.
 * The constructor reads current values from DataBus.genDataServer() and renders them once, and
 * each row's click opens an input dialog, an image popup or a context menu. The nick, bio, region
 * and gender edits show loadingDialog, send the value to the server in AsyncHelper work, and on a
 * non-null reply save it locally and call onUserEdited; otherwise they show a failure toast. The
 * password edit follows the same path without a local save. Avatar changes are split between
 * onImageSelected, which records the local path, and onImageUploaded, which sends the uploaded
 * url.
 */
package com.obraren.droid.ui.activity.profile.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.support.ToastHelper;
import com.obraren.droid.support.Utils;
import com.obraren.droid.support.sync.AsyncHelper;
import com.obraren.droid.ui.activity.BaseActivity;
import com.obraren.droid.ui.viewholder.BaseViewHolder;
import com.obraren.droid.ui.widget.LoadingProgressDialog;
import com.obraren.droid.ui.widget.ProfileItemView;

import org.greenrobot.eventbus.EventBus;

public class UserProfileViewHolder extends BaseViewHolder implements BaseActivity.ImageUploadedListener {

    @Bind(R.id.user_profile_ava_img)
    SimpleDraweeView userProfileAvaImg;
    @Bind(R.id.user_profile_ava_ll)
    LinearLayout userProfileAvaLl;
    @Bind(R.id.user_profile_nick_piv)
    ProfileItemView userProfileNickPiv;
    @Bind(R.id.user_profile_sign_piv)
    ProfileItemView userProfileSignPiv;
    @Bind(R.id.user_profile_pwd_piv)
    ProfileItemView userProfilePwdPiv;
    @Bind(R.id.user_profile_gender_piv)
    ProfileItemView userProfileGenderPiv;
    @Bind(R.id.user_profile_area_piv)
    ProfileItemView userProfileAreaPiv;

    /**
     * One dialog is shared by all edits. Each onCallback dismisses it whatever the server replied.
     */
    LoadingProgressDialog loadingDialog;

    /**
     * Passes parent for layout params but does not attach the view, leaving that to the caller.
     */
    public static UserProfileViewHolder newInstance(ViewGroup parent) {
        return new UserProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_view, parent, false));
    }

    /**
     * Inflates with no root, so layout_ attributes on the layout's root view are not applied.
     */
    public static UserProfileViewHolder newInstance(Context context) {
        return new UserProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.user_profile_view, null));
    }

    public UserProfileViewHolder(View itemView) {
        super(itemView);
        // itemView's context must be an Activity, since the cast throws ClassCastException
        // otherwise. Registering the gender row is what lets showContextMenu in clickGenderPiv
        // open a menu.
        loadingDialog = new LoadingProgressDialog(itemView.getContext());
        ((Activity) itemView.getContext()).registerForContextMenu(userProfileGenderPiv);
        // Initial values come from the data server; gender is turned into display text by
        // Utils.getGenderString before it is shown.
        render(DataBus.genDataServer().getUserAva(), DataBus.genDataServer().getUserNick(), DataBus.genDataServer().getUserBio(), Utils.getGenderString(DataBus.genDataServer().getUserGender()), DataBus.genDataServer().getUserRegion());

    }

    /**
     * Updates only the views; nothing here talks to the server. The arguments go, in order, to the
     * avatar image and the nick, sign, gender and area rows.
     */
    public void render(String avaUrl, String nick, String sign, String gender, String area) {
        Utils.showImage(avaUrl, userProfileAvaImg);
        userProfileNickPiv.setDesc(nick);
        userProfileSignPiv.setDesc(sign);
        userProfileGenderPiv.setDesc(gender);
        userProfileAreaPiv.setDesc(area);
    }

    @Override
    public void clear() {

    }

    /**
     * The context must be a BaseActivity. This holder is passed as the listener, so the chosen
     * image comes back through onImageSelected and onImageUploaded.
     */
    @OnClick(R.id.user_profile_ava_ll)
    public void clickAvaLl() {
        ((BaseActivity) itemView.getContext()).showImagePopupWindow(this);
    }

    /**
     * Only stores the path after converting it with Utils.buildPathToUri. onImageUploaded later
     * saves this value locally.
     */
    @Override
    public void onImageSelected(String path) {
        avaPath = Utils.buildPathToUri(path);
    }

    /**
     * Called after each successful update, password included. This holder does not re-render after
     * an edit; showing new values is left to subscribers of CurrentUserModifyedEvent.
     */
    public void onUserEdited() {
        EventBus.getDefault().post(new CurrentUserModifyedEvent());
    }



    /**
     * Local avatar uri from the last onImageSelected; it is null until one arrives.
     */
    String avaPath;
    @Override
    public void onImageUploaded(final String url) {
        // TextUtils.isEmpty covers both null and "", so neither starts an update.
        if (!TextUtils.isEmpty(url)) {
            AsyncHelper.start(new AsyncHelper.Asyncable() {
                @Override
                public void work() {
                    // The server receives the uploaded url, while the local store receives
                    // avaPath, the selected file's uri, not the url.
                    final boolean result = DataBus.genDataServer().updateUserAva(url) != null;
                    if (result) {
                        DataBus.genDataServer().saveUserAva(avaPath);
                        onUserEdited();
                    } else {
                        ToastHelper.showFailed();
                    }
                }

                @Override
                public void onCallback() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.user_profile_nick_piv)
    public void onClickNick() {
        // The arguments after the context are "", the nick hint and "". Utils.validateNick decides
        // whether the typed text is acceptable.
        Utils.dialogBuilderForInput(itemView.getContext(), "",
                Application.genString(R.string.nick_input_hint),
                "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String content) {
                        return Utils.validateNick(content);
                    }

                    @Override
                    public void onInput(final String content) {
                        // The dialog is shown before the request and dismissed in onCallback
                        // whether the update succeeded or not.
                        loadingDialog.show();
                        AsyncHelper.start(new AsyncHelper.Asyncable() {
                            @Override
                            public void work() {
                                // A non-null reply counts as success. Only then is the nick saved
                                // locally, so a failed update leaves the stored nick unchanged.
                                final boolean result = DataBus.genDataServer().updateUserNick(content) != null;
                                if (result) {
                                    DataBus.genDataServer().saveUserNick(content);
                                    onUserEdited();
                                } else {
                                    ToastHelper.showFailed();
                                }
                            }

                            @Override
                            public void onCallback() {
                                loadingDialog.dismiss();
                            }
                        });

                    }
                });
    }

    @OnClick(R.id.user_profile_pwd_piv)
    public void onClickPwd() {
        Utils.dialogForPassword(itemView.getContext(), "",
                Application.genString(R.string.pwd_input_hint),
                "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String content) {
                        return Utils.validatePwd(content);
                    }

                    @Override
                    public void onInput(final String content) {
                        loadingDialog.show();
                        AsyncHelper.start(new AsyncHelper.Asyncable() {
                            @Override
                            public void work() {
                                // The value sent is Utils.md5(content), not the typed text.
                                // Nothing is saved locally, but onUserEdited still posts the event
                                // on success.
                                String pwd = Utils.md5(content);
                                final boolean result = DataBus.genDataServer().updateUserPwd(pwd) != null;
                                if (result) {
                                    onUserEdited();
                                } else {
                                    ToastHelper.showFailed();
                                }
                            }

                            @Override
                            public void onCallback() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }
        );


    }

    @OnClick(R.id.user_profile_sign_piv)
    public void onClickBio() {
        Utils.dialogBuilderForInput(itemView.getContext(), "",
                "",
                "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String content) {
                        // Returns true for any text, so no check is applied to the bio.
                        return true;
                    }

                    @Override
                    public void onInput(final String content) {
                        loadingDialog.show();
                        AsyncHelper.start(new AsyncHelper.Asyncable() {
                            @Override
                            public void work() {
                                final boolean result = DataBus.genDataServer().updateUserBio(content) != null;
                                if (result) {
                                    DataBus.genDataServer().saveUserBio(content);
                                    onUserEdited();
                                } else {
                                    ToastHelper.showFailed();
                                }
                            }

                            @Override
                            public void onCallback() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.user_profile_gender_piv)
    public void clickGenderPiv() {
        // Opens the menu registered in the constructor. Handling the chosen item is not done in
        // this class; editGender is the method here that saves a gender.
        userProfileGenderPiv.showContextMenu();
    }

    /**
     * The boolean goes unchanged to updateUserGender and, on a non-null reply, to saveUserGender.
     * The gender row's text is not refreshed here.
     */
    public void editGender(final boolean gender) {
        loadingDialog.show();
        AsyncHelper.start(new AsyncHelper.Asyncable() {
            @Override
            public void work() {
                final boolean result = DataBus.genDataServer().updateUserGender(gender) != null;
                if (result) {
                    DataBus.genDataServer().saveUserGender(gender);
                    onUserEdited();
                } else {
                    ToastHelper.showFailed();
                }
            }

            @Override
            public void onCallback() {
                loadingDialog.dismiss();
            }
        });
    }


    @OnClick(R.id.user_profile_area_piv)
    public void onClickRegion() {
        Utils.dialogBuilderForInput(itemView.getContext(), "",
                "",
                "", new Utils.IInputCompletedListener() {
                    @Override
                    public boolean validateInput(String content) {
                        // Returns true for any text, so the region is sent exactly as typed.
                        return true;
                    }

                    @Override
                    public void onInput(final String content) {
                        loadingDialog.show();
                        AsyncHelper.start(new AsyncHelper.Asyncable() {
                            @Override
                            public void work() {
                                // As with the other edits, the region is stored locally only after
                                // the server returns non-null.
                                final boolean result = DataBus.genDataServer().updateUserRegion(content) != null;
                                if (result) {
                                    DataBus.genDataServer().saveUserRegion(content);
                                    onUserEdited();
                                } else {
                                    ToastHelper.showFailed();
                                }
                            }

                            @Override
                            public void onCallback() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
    }

}
