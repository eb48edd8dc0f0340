/*
 * Shows either the signed-in user's own profile or another user's, depending on whether the
 * fragment has arguments. With none, it shows the stored profile, the button opens
 * PersonalInfoFragment, and onResumeFragment refreshes the name. With arguments, the user comes
 * from "user" or is looked up by "object_id", and FollowUserPresenter decides whether the button
 * is a disabled friend mark or a follow button. The presenter then calls showSaving, showSaved and
 * showFailure, and on success the target fragment, if any, gets the stored position as its result
 * code.
 */
package com.beltedex.cocoband.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseResumeFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.FollowUserPresenter;
import com.beltedex.cocoband.mvp.view.ProfileView;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.bumptech.glide.Glide;

/**
 * A user's profile: another user's ("user", or "object_id" with their "position" in the friend
 * requests) with a button to follow them, or with no arguments the signed-in user's own, with a
 * button to edit it. Once followed, a target fragment hears onActivityResult(16, position,
 * {"is_friend": true}).
 */
public class UserInfoFragment extends BaseResumeFragment implements ProfileView {

    FollowUserPresenter presenter;
    private TextView name;
    private Button action;
    private String objectId;
    /**
     * Stays -1 when no position is given, and is passed unchanged both to follow and back to the
     * target fragment.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(R.string.user_info, (Toolbar) rootView.findViewById(R.id.toolbar));
        name = (TextView) rootView.findViewById(R.id.tv_user_name);
        action = (Button) rootView.findViewById(R.id.btn_user_action);
        ImageView avatar = (ImageView) rootView.findViewById(R.id.iv_user_avatar);

        Bundle args = getArguments();
        if (args == null) {
            UserProfile me = DataManager.getInstance().getUserProfile();
            // Shows the name now through the same method that refreshes it later.
            onResumeFragment();
            Glide.with(App.getContext()).load(me.getAvatar()).placeholder(R.drawable.profile_men).into(avatar);
            action.setText(R.string.edit_profile);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFragment(new PersonalInfoFragment(), "PersonalInfoFragment", true);
                }
            });
            // Returns here so the user's own profile never gets a follow button.
            return;
        }
        User user = (User) args.getSerializable("user");
        // A passed User takes precedence over "object_id"; objectId stays null when neither
        // argument is given.
        objectId = user != null ? user.getObjectId() : args.getString("object_id");
        position = args.getInt("position", -1);
        if (user == null) {
            // Looked up only when no User was passed; if the lookup also finds nothing, the name
            // and avatar are left unset.
            user = presenter.findUser(objectId);
        }
        if (user != null) {
            showNickname(user.getNickName() != null ? user.getNickName() : user.getUsername());
            Glide.with(App.getContext()).load(user.getAvatar()).placeholder(R.drawable.profile_men).into(avatar);
        }
        if (presenter.isFriend(objectId)) {
            showFriend();
        } else {
            action.setText(R.string.add_friend);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.follow(objectId, position);
                }
            });
        }
    }

    /**
     * The own profile, edited on the screen opened on top, shows the name as it is now.
     */
    @Override
    protected void onResumeFragment() {
        // With arguments this is another user's profile, whose name is not in the stored profile,
        // so nothing is redrawn.
        if (getArguments() == null) {
            UserProfile me = DataManager.getInstance().getUserProfile();
            showNickname(me.getNickName() != null ? me.getNickName() : me.getUsername());
        }
    }

    private void showFriend() {
        action.setText(R.string.friend);
        action.setEnabled(false);
    }

    @Override
    public void showNickname(String nickname) {
        name.setText(nickname);
    }

    @Override
    public void showSaving() {
        // Disabled while the follow is under way, so a second tap cannot send it again.
        action.setEnabled(false);
        action.setText(R.string.send_ing);
    }

    @Override
    public void showSaved() {
        showFriend();
        if (getTargetFragment() != null) {
            // The result code carries the row position instead of an OK or cancel code, e.g. the
            // fourth request row reports 3.
            getTargetFragment().onActivityResult(getTargetRequestCode(), position, new Intent().putExtra("is_friend", true));
        }
    }

    @Override
    public void showFailure() {
        // Re-enabled with its follow label so the user can try again.
        action.setEnabled(true);
        action.setText(R.string.add_friend);
        showToastRes(R.string.network_error);
    }
}
