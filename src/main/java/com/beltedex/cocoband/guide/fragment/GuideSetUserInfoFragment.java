/*
 * Reads the profile typed in the second sign-up step, joins it with the account details the first
 * step passed as arguments and hands the result to the presenter to create the account. Completion
 * is not a view callback: the fragment listens on EventBus from initData until onDestroyView and
 * reacts to a log-in event, which stores the user and replaces the guide with the main screen. The
 * presenter's other callbacks show errors, fill the height and weight fields or close the waiting
 * dialog.
 */
package com.beltedex.cocoband.guide.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltedex.App;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.di.AppComponent;
import com.beltedex.cocoband.main.BandActivity;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.UpdateInfoBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.presenter.SetUserInfoPresenter;
import com.beltedex.cocoband.mvp.view.SetUserInfoView;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.util.DateParser;
import com.beltedex.util.DialogUtils;
import com.beltedex.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Locale;

/**
 * Sign-up, second step: nickname, sex, birthday (yyyy/m/d), height (cm) and weight (kg); saving
 * creates the account, then logs in and opens the main screen.
 */
public class GuideSetUserInfoFragment extends BaseFragment implements SetUserInfoView, View.OnClickListener {

    ImageView whyAskIcon;
    EditText nickNameEdit;
    EditText sexEdit;
    EditText birthEdit;
    EditText heightEdit;
    EditText weightEdit;
    Button userProfileSaveBtn;
    SetUserInfoPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_set_user_info;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.setUnit(0);
        // This registration pairs with the unregister in onDestroyView; EventBus refuses to
        // register the same subscriber twice, so the two must stay matched.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        whyAskIcon.setOnClickListener(this);
        userProfileSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.why_ask_icon) {
            showAlertDialog(getActivity(), getString(R.string.why_ask_title), getString(R.string.why_ask_content), null);
            return;
        }
        UpdateInfoBean bean = readInput();
        // A null bean means a missing or unreadable field; nothing is sent and no dialog is shown.
        if (bean == null) {
            showToastRes(R.string.user_info_incomplete);
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), getString(R.string.loading));
        presenter.submitSignUp(bean);
    }

    /**
     * The typed profile with the first step's account, or null while a field is missing.
     */
    private UpdateInfoBean readInput() {
        String nickName = nickNameEdit.getText().toString().trim();
        String sex = sexEdit.getText().toString().trim();
        try {
            // All three values are parsed before the empty checks, so a blank height or weight
            // makes Double.parseDouble throw NumberFormatException and ends in the catch as null,
            // the same result as a blank nickname.
            long birthday = DateParser.parseDateToMillis(birthEdit.getText().toString().trim());
            double height = Double.parseDouble(heightEdit.getText().toString().trim());
            double weight = Double.parseDouble(weightEdit.getText().toString().trim());
            if (nickName.isEmpty() || sex.isEmpty()) return null;
            // Sex is 0 only when the text matches the localized male word, ignoring case, and 1
            // for anything else. Height and weight go out as text with one decimal and a dot under
            // Locale.US whatever the device language, e.g. 172.46 becomes "172.5" and 70 becomes
            // "70.0".
            return new UpdateInfoBean(getArguments().getString("username"), getArguments().getString("password"),
                    getArguments().getString("email"), nickName, sex.equalsIgnoreCase(getString(R.string.male)) ? 0 : 1,
                    birthday, String.format(Locale.US, "%.1f", height), String.format(Locale.US, "%.1f", weight), 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Signed in after signing up: the session is kept and the main screen takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedIn(HandleEvent event) {
        // Only tag 24 is handled; other HandleEvents on the bus pass untouched, and for this tag
        // the event's object is expected to be the User.
        if (event.getTag() != 24) return;
        DataManager.getInstance().updateUser((User) event.getObject());
        if (loadingDialog != null) loadingDialog.cancel();
        // The guide's activity is finished first and the main screen is started from the
        // application context, which is not an activity and so needs FLAG_ACTIVITY_NEW_TASK.
        getActivity().finish();
        Intent intent = new Intent(activity, BandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showReason(String reason) {
        showToast(reason);
    }

    @Override
    public void showWeight(float weight) {
        weightEdit.setText(String.valueOf(weight));
    }

    @Override
    public void showHeightInFeet(List<Integer> feetAndInches) {
        // The list holds feet at index 0 and inches at index 1, so [5, 9] shows as 5, the foot
        // word, 9 and the inch word.
        heightEdit.setText(feetAndInches.get(0) + getString(R.string.foot) + feetAndInches.get(1) + getString(R.string.inch_unit));
    }

    @Override
    public void showHeightInCm(float height) {
        heightEdit.setText(String.valueOf(height));
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void showNetworkError() {
        showToastRes(R.string.network_error);
    }
}
