/*
 * Collects an email address, checks its format locally and hands it to the presenter, which
 * answers through the three view callbacks below. A tap with a malformed address only marks the
 * field and never reaches the presenter. A valid one first shows a waiting dialog, which
 * dismissLoading later closes. On success the screen leaves itself and the user is back where the
 * reset was asked from.
 */
package com.beltedex.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.mvp.presenter.ForgotPasswordPresenter;
import com.beltedex.cocoband.mvp.view.ForgotPasswordView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.StringUtils;
import com.beltedex.watchassistant.R;

/**
 * Asks the server to mail a password reset to the address typed.
 */
public class GuideForgotPasswordFragment extends BaseFragment implements ForgotPasswordView, View.OnClickListener {

    Toolbar toolbar;
    TextView forgotTitleTv;
    EditText forgotEmailEt;
    Button forgotSendMailBtn;
    int regButtonNoPress;
    int regButtonPress;
    ForgotPasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_forgot_password;
    }

    @Override
    protected void initData() {
        // Injection is what fills presenter, so it must run before the presenter is registered
        // with the base class and attached to this view; the other order would pass null.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(getString(R.string.forgot_password), toolbar);
    }

    @Override
    protected void initView() {
        forgotSendMailBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = forgotEmailEt.getText().toString();
        if (!StringUtils.isValidEmail(email)) {
            forgotEmailEt.setError(getString(R.string.email_format_error_tips));
            return;
        }
        // The dialog is kept so dismissLoading can close it; it stays null until the first valid
        // tap, hence the null check there.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), getString(R.string.loading));
        presenter.submitEmail(email, getActivity());
    }

    /**
     * The answer is in: the waiting dialog goes.
     */
    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    /**
     * The server refused (no account has that address).
     */
    @Override
    public void showMailFailed() {
        showToastRes(R.string.reset_mail_failed);
    }

    @Override
    public void showMailSent() {
        showToastRes(R.string.reset_mail_sent);
        // Popping the back stack returns to the screen that added this one.
        popBackStack();
    }
}
