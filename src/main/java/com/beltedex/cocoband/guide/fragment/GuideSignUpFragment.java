/*
 * Sign-up screen that collects a username, email and password and hands them to SignUpPresenter.
 * initView wires the text watcher, click handling and email filter, and initData injects the
 * presenter and attaches this fragment as its SignUpView. After that the presenter drives loading,
 * toasts and navigation through the view methods. afterTextChanged only recolours the button,
 * while onClick re-checks the same rule and validates the email before passing the input on. Views
 * are bound in onCreateView and cleared in onDestroyView, which is why callbacks null-check them.
 */
package com.beltedex.cocoband.guide.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltedex.util.DialogUtils;
import com.beltedex.util.StringUtils;
import com.beltedex.util.UiUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.SignUpPresenter;
import com.beltedex.cocoband.mvp.view.SignUpView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.watchassistant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GuideSignUpFragment extends BaseFragment implements TextWatcher, View.OnClickListener, SignUpView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sign_up_username_et)
    EditText signUpUsernameEt;
    @BindView(R.id.sign_up_mail_et)
    EditText signUpMailEt;
    @BindView(R.id.sign_up_mail_layout)
    TextInputLayout signUpMailLayout;
    @BindView(R.id.sign_up_password_et)
    EditText signUpPasswordEt;
    @BindView(R.id.sign_up_reg_btn)
    Button signUpRegBtn;
    @BindView(R.id.sign_up_use_tv)
    TextView signUpUseTv;
    /**
     * Button text colour used when all three fields meet the rule; regButtonPress is used
     * otherwise.
     */
    @BindColor(R.color.color_FFFFFFFF)
    int regButtonNoPress;
    @BindColor(R.color.color_4dffffff)
    int regButtonPress;
    @BindView(R.id.reg_tv)
    TextView regTv;
    Unbinder unbinder;
    SignUpPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Drops input only when the inserted text is exactly one space. Pasted text such as "a b" is
     * not a single space and passes unchanged; returning null keeps the source as typed.
     */
    private InputFilter spaceFilter = new InputFilter() {//邮箱输入空格多次无反应
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) return "";
            return null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_sign_up;
    }

    @Override
    protected void initView() {
        signUpRegBtn.setOnClickListener(this);
        signUpPasswordEt.addTextChangedListener(this);
        signUpUsernameEt.addTextChangedListener(this);
        signUpMailEt.addTextChangedListener(this);
        signUpUseTv.setOnClickListener(this);
        // setFilters replaces the field's whole filter array, so any filters the layout set on the
        // mail field are dropped.
        signUpMailEt.setFilters(new InputFilter[]{spaceFilter});
    }

    @Override
    protected void initData() {
        // Must come first: presenter is null until this call, and the next two lines use it.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);

        presenter.attachView(this);
        setupToolbar(" ", toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_use_tv:
                presenter.openPrivacyPolicy();
                break;
            case R.id.sign_up_reg_btn:
                // The password needs at least six characters (length > 5), so "abc12" makes the
                // tap do nothing, with no message shown.
                if (!signUpUsernameEt.getText().toString().isEmpty()
                        && !signUpMailEt.getText().toString().isEmpty()
                        && signUpPasswordEt.getText().toString().length() > 5) {

                    //检查邮箱
                    if (!StringUtils.isValidEmail(signUpMailEt.getText().toString())) {
                        signUpMailEt.requestFocus();
                        signUpMailEt.setError(getString(R.string.email_format_error_tips));
                        // Clears the error after 2.5 seconds on the main thread. The null check
                        // inside covers a view that was unbound in the meantime.
                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        dismissError(aLong);
                                    }

                                    public void dismissError(Long aLong) {
                                        if (signUpMailEt != null) {
                                            signUpMailEt.setError(null);
                                        }
                                    }
                                });
                        // An invalid email stops here, so the presenter never receives the input.
                        return;
                    }
                    // The three EditText views themselves are passed, not their text, and
                    // readInput is called before submit.
                    presenter.readInput(signUpUsernameEt, signUpPasswordEt, signUpMailEt);
                    presenter.submit();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Guards against a call after onDestroyView has nulled the views. The button stays
        // clickable either way, and onClick repeats the check.
        if (signUpUsernameEt != null && signUpPasswordEt != null) {
            if (!signUpUsernameEt.getText().toString().isEmpty()
                    && signUpPasswordEt.getText().toString().length() > 5
                    && !signUpMailEt.getText().toString().isEmpty()) {
                // Name "a", mail "x@y" and password "123456" meet all three conditions and give
                // regButtonNoPress; deleting one password character falls back to regButtonPress.
                signUpRegBtn.setTextColor(regButtonNoPress);
            } else {
                signUpRegBtn.setTextColor(regButtonPress);
            }
        }
    }

    @Override
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        replaceFragment(fragment, tag, addToBackStack, args);

    }

    @Override
    public void dismissLoading() {
        // The dialog itself is created in showLoading.
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void showLoading(String mTitle) {
        // Keeps the returned dialog so dismissLoading can cancel it; each call overwrites the
        // reference with the newest dialog.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), mTitle);
    }

    @Override
    public void showToast(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void showSetUserInfo(Bundle args) {
        // Swaps in GuideSetUserInfoFragment under a fixed tag with addToBackStack true, forwarding
        // args unchanged.
        replaceFragment(new GuideSetUserInfoFragment(), "GuideSetUserInfoFragment", true, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which creates the view the fields are looked up
        // in.
        unbinder = ButterKnife.bind(this, view);//绑定注册的View
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared, so it runs
        // once per created view.
        unbinder.unbind();//解除绑定View
    }

}
