/*
 * Lists incoming friend requests and updates a row's friend state when a result comes back. A
 * click with an object id opens that user's profile as a target fragment under request code 16,
 * and the answer arrives through onActivityResult. A click without an object id shows a loading
 * dialog that the FriendRequestResultEvent handler dismisses. Both paths set isFriend on the
 * FollowerBean at the reported adapter position and refresh only that row.
 */
package com.beltedex.cocoband.me;

import android.content.Intent;
import android.os.Bundle;

import com.beltedex.cocoband.bus.event.FriendRequestEvent;
import com.beltedex.cocoband.bus.event.FriendRequestResultEvent;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.me.viewholder.FriendsRequestViewHolder;
import com.beltedex.cocoband.mvp.presenter.FriendsRequestPresenter;
import com.beltedex.cocoband.mvp.view.FollowerListView;
import com.beltedex.cocoband.mvp.model.bean.FollowerBean;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsRequestFragment extends BaseListFragment implements FollowerListView {

    @Inject FriendsRequestPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(FriendsRequestViewHolder.class);
    }

    @Override
    public void initData() {
        super.initData();
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        // presenter is attached in initData, so loading here relies on initData having run first.
        presenter.loadFriendRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(FriendRequestEvent event) {

        if (event.getObjectId() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("object_id", event.getObjectId());
            // The row position travels in the bundle so that the result can name the row to
            // update.
            bundle.putInt("position", event.getPosition());
            UserInfoFragment userInfoFragment = new UserInfoFragment();
            userInfoFragment.setTargetFragment(this, 16);
            addFragment(userInfoFragment, "UserInfoFragment", true, bundle);
        } else {
            loadingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.send_ing));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(FriendRequestResultEvent event) {
        List<FollowerBean> requests = adapter.getData();
        // Positions of -1 or past the end are ignored, and so is the dialog dismissal; for
        // example, with three requests only positions 0 to 2 update a row.
        if (event.position < requests.size() && event.position != -1) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            FollowerBean followerBean = requests.get(event.position);
            if (event.success) {
                // Only the changed row is rebound, not the whole list.
                followerBean.isFriend = true;
                adapter.notifyItemChanged(event.position);
                UiUtils.showToast(R.string.message_when_agree_request);
            } else {
                UiUtils.showToast(R.string.network_error);
                UiUtils.showToast(R.string.search_retry);
            }
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.request_friend;
    }

    @Override
    public void showFollowerList(ArrayList<FollowerBean> followList) {
        adapter.setData(followList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<FollowerBean> requests = adapter.getData();
        // the result code carries the list position of the user that was shown
        if (requestCode == 16 && resultCode < requests.size() && resultCode != -1) {
            // A missing is_friend extra counts as false, so the row is then marked as not a
            // friend.
            boolean isFriend = data.getBooleanExtra("is_friend", false);
            FollowerBean followerBean = requests.get(resultCode);
            followerBean.isFriend = isFriend;
            adapter.notifyItemChanged(resultCode);
        }
    }
}
