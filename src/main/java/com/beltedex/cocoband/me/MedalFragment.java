/*
 * Lists the user's medals and opens a detail dialog for a tapped one. In initView the injected
 * presenter is attached, given the medal names from the fragment arguments, and refreshed. It
 * answers through showMedals, which appends beans to the list adapter. A MedalClickEvent from the
 * bus is passed to the presenter by type, and the presenter's showMedal callback builds a
 * GetMedalDialogFragment from that bean.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;

import com.recycler.RecyclerAdapter;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.holder.event.MedalClickEvent;
import com.beltedex.cocoband.me.viewholder.MedalViewHolder;
import com.beltedex.cocoband.mvp.model.bean.MedalBean;
import com.beltedex.cocoband.mvp.presenter.MedalPresenter;
import com.beltedex.cocoband.mvp.view.MedalView;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalFragment extends BaseListFragment implements MedalView {
    MedalPresenter presenter;

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(MedalViewHolder.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.medal;
    }

    @Override
    protected void initView() {
        // Injection must come first so that presenter is non-null before it is registered and
        // attached.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // The caller must put a string list under "medal_list" in the arguments; without
        // arguments, getArguments() returns null and this line throws.
        ArrayList<String> medals =
                getArguments().getStringArrayList("medal_list");
        presenter.loadMedals(medals);
        presenter.refresh();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(MedalClickEvent event) {
        presenter.onMedalClick(event.getType());
    }

    /**
     * The dialog reads these four keys; "text" carries an int from getMedalTextRes, not a string.
     */
    private GetMedalDialogFragment newMedalDialog(int resId, String medalName, int num, boolean isUnlock) {
        GetMedalDialogFragment fragment = new GetMedalDialogFragment();
        Bundle args = new Bundle();
        args.putInt("imgRes", resId);
        args.putString("title", medalName);
        args.putInt("text", num);
        args.putBoolean("isGet", isUnlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showMedals(ArrayList<MedalBean> medalList) {
        // Beans are appended, so each refresh that calls this adds to the rows already shown.
        adapter.addAll(medalList);
    }

    @Override
    public void showMedal(int position, MedalBean medal) {
        GetMedalDialogFragment newMedalDialog = newMedalDialog(medal.getMedalRes(), medal.getMedalName(),
                NetworkUtils.getMedalTextRes(medal.getMedalName()), medal.isGet());
        // The tag is the row position as a string, for example "3".
        newMedalDialog.show(getFragmentManager(), "" + position);
    }
}
