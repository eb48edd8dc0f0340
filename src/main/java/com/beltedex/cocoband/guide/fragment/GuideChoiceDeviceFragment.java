/*
 * Lists device names from the device_name string array in a RecyclerView. It moves to the next
 * guide screen when the injected ShopPresenter reports a result through showResult. initView
 * builds the adapter first, then initData injects the presenter, attaches this view and sets the
 * toolbar title.
 */
package com.beltedex.cocoband.guide.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.recycler.RecyclerAdapter;
import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.guide.viewholder.ChoiceDeviceViewHolder;
import com.beltedex.cocoband.mvp.presenter.ShopPresenter;
import com.beltedex.cocoband.mvp.view.ResultView;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideChoiceDeviceFragment extends BaseFragment implements ResultView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.choice_device_rv)
    RecyclerView choiceDeviceRv;
    private RecyclerAdapter adapter;
    ShopPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_choice_device;
    }

    @Override
    protected void initView() {

        // The resource array is copied into an ArrayList, so the adapter gets a growable list
        // rather than the fixed-size view returned by Arrays.asList.
        ArrayList<String> deviceList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.device_name)));
        adapter = new RecyclerAdapter(ChoiceDeviceViewHolder.class);
        adapter.setData(deviceList);

        choiceDeviceRv.setLayoutManager(new LinearLayoutManager(App.getContext()));
        choiceDeviceRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Injection has to come first, because presenter is null until then and attachView would
        // fail.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        setupToolbar(getString(R.string.select_device), toolbar);
    }

    @Override
    public void showResult(Bundle bundle) {
        // Nothing happens unless the network check passes. A non-null bundle opens WebViewFragment
        // with that bundle, and a null one opens the sign-up screen.
        if (NetworkUtils.checkNetwork(choiceDeviceRv)) {
            if (bundle != null) {
                replaceFragment(new WebViewFragment(), "WebViewFragment", true, bundle);
            } else {
                replaceFragment(new GuideSignUpFragment(), "GuideSignUpFragment", true);
            }
        }
    }
}
