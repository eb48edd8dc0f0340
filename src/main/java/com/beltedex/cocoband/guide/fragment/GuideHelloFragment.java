/*
 * First guide screen: after injecting and attaching its GuideHelloPresenter, it asks the presenter
 * to check the login state. The presenter answers through showSignIn, showMain or showError.
 * Sign-in replaces this fragment with the sign-in and sign-up screen. Main finishes the guide
 * activity and opens BandActivity.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Intent;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.presenter.GuideHelloPresenter;
import com.beltedex.cocoband.mvp.view.GuideHelloView;
import com.beltedex.watchassistant.R;

public class GuideHelloFragment extends BaseFragment implements GuideHelloView{
    GuideHelloPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_hello;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        presenter.checkLoginState();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void showSignIn() {
        replaceFragment(new GuideSignInAndSignUpFragment(), "GuideSignInAndSignUpFragment", false);
    }

    @Override
    public void showMain() {
        getActivity().finish();
        Intent intent = new Intent(activity, BandActivity.class);
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. The guide activity was finished just before, so back does not
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    public void showError(String text) {
        showToast(text);
    }
}
