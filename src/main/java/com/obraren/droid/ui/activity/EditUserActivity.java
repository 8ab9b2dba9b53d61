/*
 * Screen for editing the logged-in user's profile. UserProfileViewHolder builds the view and does
 * the editing. This activity hosts the holder and answers the gender context menu. Whenever a
 * CurrentUserModifyedEvent arrives, it re-renders the holder from the user fields stored in the
 * data server. It registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.obraren.droid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.CurrentUserModifyedEvent;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.activity.profile.user.UserProfileViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑资料，界面和逻辑都在 UserProfileViewHolder；这里回答性别的菜单，改完重新显示
 */
public class EditUserActivity extends BaseActivity {

    UserProfileViewHolder userProfileViewHolder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileViewHolder = UserProfileViewHolder.newInstance(this);
        setContentView(userProfileViewHolder.itemView);
        configForToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.edit_profile_hint);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before clearing the holder, so no event is rendered into a cleared holder.
        EventBus.getDefault().unregister(this);
        userProfileViewHolder.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentUserModifyedEvent event) {
        // Every field is read fresh from the data server, not from the event.
        // Utils.getGenderString turns the stored boolean into display text.
        userProfileViewHolder.render(DataBus.genDataServer().getUserAva(), DataBus.genDataServer().getUserNick(), DataBus.genDataServer().getUserBio(), Utils.getGenderString(DataBus.genDataServer().getUserGender()), DataBus.genDataServer().getUserRegion());
    }

    /**
     * 性别菜单，菜单项的 id 就是文字的资源 id
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each item id is the string resource id itself, so onContextItemSelected can compare it
        // with R.string.male.
        menu.add(Menu.NONE, R.string.male, Menu.NONE, R.string.male);
        menu.add(Menu.NONE, R.string.female, Menu.NONE, R.string.female);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any item other than male, which here can only be female, passes false.
        userProfileViewHolder.editGender(item.getItemId() == R.string.male);
        return true;
    }
}
