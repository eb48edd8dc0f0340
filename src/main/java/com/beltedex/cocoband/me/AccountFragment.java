/*
 * Shows a two-row account screen on top of BaseListFragment's list: the signed-in user's email,
 * masked, and the username, each under a string-resource label. Both rows are read once from
 * DataManager's user profile when the view is set up. Item clicks arrive as EventBus events that
 * carry their own action.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.me.viewholder.AccountViewHolder;
import com.beltedex.cocoband.mvp.model.bean.AccountBean;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.common.util.PrivacyUtils;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseListFragment {
    @Override
    protected int getTitleRes() {
        return R.string.account_and_security;
    }

    @Override
    protected void initView() {
        List<AccountBean> list = new ArrayList<>();
        AccountBean accountBean = new AccountBean();
        accountBean.title = "title";
        accountBean.setTitleText(getString(R.string.reg_mail));
        // The email goes through PrivacyUtils.mask before display, while the username on the next
        // row is shown as stored.
        accountBean.setTip(PrivacyUtils.mask(DataManager.getInstance().getUserProfile().getEmail()));
        list.add(accountBean);
        accountBean = new AccountBean();
        accountBean.title = "title";
        accountBean.setTitleText(getString(R.string.hint_username));
        accountBean.setTip(DataManager.getInstance().getUserProfile().getUsername());
        list.add(accountBean);
        adapter.addAll(list);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(AccountViewHolder.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(ItemClickEvent event) {
        event.process();
    }

}
