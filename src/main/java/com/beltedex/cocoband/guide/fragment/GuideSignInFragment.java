/*
 * Signs a user in. The login button acts only while both fields hold text, and its text colour
 * follows that state through the TextWatcher callbacks. A valid tap shows a waiting dialog and
 * drives the presenter through three calls, after which the presenter answers with showError,
 * dismissLoading or showSignedIn; the last replaces the guide with the main screen. On start the
 * presenter is asked whether a session exists, and showAccount lets it prefill the user name.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.presenter.SignInPresenter;
import com.beltedex.cocoband.mvp.view.LoginView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.watchassistant.R;

/**
 * Sign in with user name and password; "forgot" opens the password reset.
 */
public class GuideSignInFragment extends BaseFragment implements LoginView, View.OnClickListener, TextWatcher {

    Toolbar toolbar;
    EditText signInUsernameEt;
    EditText signInPasswordEt;
    Button signInLoginBtn;
    TextView signInForgotTv;
    int regButtonNoPress;
    int regButtonPress;
    SignInPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_sign_in;
    }

    @Override
    protected void initData() {
        // Injection must come first; before it, presenter is null.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(getString(R.string.sign_in), toolbar);
        presenter.checkSignedIn();
    }

    @Override
    protected void initView() {
        signInLoginBtn.setOnClickListener(this);
        signInForgotTv.setOnClickListener(this);
        signInUsernameEt.addTextChangedListener(this);
        signInPasswordEt.addTextChangedListener(this);
        // Called once by hand so the button colour matches the empty fields before any typing; the
        // argument is unused, so null is fine.
        afterTextChanged(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_forgot_tv) {
            addFragment(new GuideForgotPasswordFragment(), "GuideForgotPasswordFragment", true);
        } else if (ready()) {
            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), getString(R.string.loading));
            presenter.readInput(signInUsernameEt, signInPasswordEt);
            // The presenter is given the fields, then prepared, and only then asked to log in, in
            // this order.
            presenter.prepareLogin();
            presenter.login();
        }
    }

    private boolean ready() {
        return !signInUsernameEt.getText().toString().isEmpty() && !signInPasswordEt.getText().toString().isEmpty();
    }

    @Override
    public void showAccount(String account) {
        signInUsernameEt.setText(account);
    }

    @Override
    public void showError(String message) {
        if (loadingDialog != null) loadingDialog.cancel();
        showToast(message);
    }

    /**
     * The server could not be reached (the error follows).
     */
    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    /**
     * Signed in: the main screen takes over.
     */
    @Override
    public void showSignedIn() {
        if (loadingDialog != null) loadingDialog.cancel();
        getActivity().finish();
        // Started from the application context after the guide is finished, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(activity, BandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This check guards a call made before the fields are bound, when either view may still be
        // null.
        if (signInUsernameEt != null && signInPasswordEt != null) {
            signInLoginBtn.setTextColor(ready() ? regButtonNoPress : regButtonPress);
        }
    }
}
