/*
 * Collects sign-up details, converts height and weight text between metric and imperial display,
 * and registers the account through LeanCloudApiClient. submitSignUp copies the form into fields
 * and sends the request. The EventBus reply handled by signUp then saves those same fields as a
 * local User and logs in, so they must stay as set until the reply arrives. The static unit
 * chooses how height text is parsed and which way the display converters work; setUnit changes it
 * and detachView() resets it.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.SignUpInfo;
import com.beltedex.cocoband.mvp.model.bean.UpdateInfoBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.SetUserInfoView;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DeviceUtils;
import com.beltedex.util.HeightParser;
import com.beltedex.util.UnitConverter;
import com.beltedex.watchassistant.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUserInfoPresenter extends BasePresenter {

    /**
     * This field is static and shared by all instances. parseHeight and the display converters
     * read it, and detachView() resets it to 0.
     */
    public static int unit = 0;

    SetUserInfoView view;

    String userName;
    String password;
    SignUpInfo signUpInfo;
    private String nickName;
    private String email;
    private int sex;
    private long birthday;
    private String height;
    private String weight;
    private int unitCode;
    private double heightValue;
    private double weightValue;
    private String appVersion;

    /**
     * With unit 0 the text is cut one character after the first '.', so "170.56" gives 170.5.
     * Otherwise the parts before the foot string and between it and the inch string are read, so
     * 5, foot, 6, inch gives 5 + 6 / 12 = 5.5.
     */
    public static double parseHeight(String height) {
        double value;
        if (unit == 0) {
            value = Double.parseDouble(height.substring(0, height.indexOf(".") + 2));
        } else {
            String foot = height.substring(0, height.lastIndexOf(App.getContext().getString(R.string.foot)));
            String inch = height.substring(height.lastIndexOf(App.getContext().getString(R.string.foot)) + App.getContext().getString(R.string.foot).length(), height.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            value = Double.parseDouble(foot) + (Double.parseDouble(inch) / 12);
        }
        return value;
    }

    /**
     * saveLocalUser reads the fields set here again when tag 113 arrives, so a second call before
     * the reply changes what gets saved.
     */
    public void submitSignUp(UpdateInfoBean bean) {
        userName = bean.getUserName();
        password = bean.getPassword();
        birthday = bean.getBirthday();
        height = bean.getHeight();
        weight = bean.getWeight();
        sex = bean.getSex();
        nickName = bean.getNickName();
        email = bean.getEmail();
        unitCode = bean.getUnit();
        appVersion = DeviceUtils.getAppVersion(App.getContext());

        // The birthday is sent as an ISO-style string inside a Birthday object; saveLocalUser
        // stores the same text.
        String birth = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", birthday);
        signUpInfo = new SignUpInfo();

        // From here on this local birthday shadows the long field; saveLocalUser reads
        // this.birthday.
        SignUpInfo.Birthday birthday = new SignUpInfo.Birthday();
        birthday.setIso(birth);
        signUpInfo.setBirthday(birthday);

        heightValue = parseHeight(height);
        signUpInfo.setHeight(heightValue);
        signUpInfo.setNickName(nickName);
        signUpInfo.setSex(sex);

        weightValue = HeightParser.truncateToOneDecimal(weight);
        signUpInfo.setWeight(weightValue);
        signUpInfo.setUnit(unitCode);
        signUpInfo.setAppVersion(appVersion);
        signUpInfo.setBeginSportTimestamp(System.currentTimeMillis());
        // The three targets are fixed values that saveLocalUser repeats, so both places must
        // change together.
        signUpInfo.setWalkTarget(8000);
        signUpInfo.setSleepTarget(480);
        signUpInfo.setWeightTarget(70);
        signUpInfo.setPassword(password);
        signUpInfo.setUsername(userName);
        signUpInfo.setEmail(email);


        LeanCloudApiClient.getInstance().signUp(signUpInfo);
    }

    /**
     * Tag 113 (sign-up succeeded) saves the user locally and then logs in with the same
     * credentials. Tags 114 and 116 show an error. Tag 119 shows the server's reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signUp(HandleEvent e) {
        switch (e.getTag()) {
            case 113:
                // The user is saved locally before login starts, so the local save does not depend
                // on the login result.
                saveLocalUser();
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUsername(userName);
                loginInfo.setPassword(password);
                LeanCloudApiClient.getInstance().login(loginInfo);
                break;
            case 114:
                view.dismissLoading();
                view.showError(App.getContext().getString(R.string.unkonw_error));
                break;
            // Tag 115 differs from 114 and 116 by showing a network error, while tag 119 does not
            // dismiss loading.
            case 115:
                view.dismissLoading();
                view.showNetworkError();
                break;
            case 116:
                view.dismissLoading();
                view.showError(App.getContext().getString(R.string.unkonw_error));
                break;
            case 119:
                view.showReason((String) e.getObject());
                break;
        }

    }


    /**
     * Builds the same values as the sign-up request, but it takes a new currentTimeMillis, so its
     * start timestamp can differ slightly from the one that was sent.
     */
    private void saveLocalUser() {
        User.BirthdayBean birthday = new User.BirthdayBean();
        birthday.setIso(DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", this.birthday));

        User user = new User();
        user.setUsername(userName);
        user.setBirthday(birthday);
        user.setHeight(heightValue);
        user.setNickName(nickName);
        user.setSex(sex);
        user.setWeight(weightValue);
        user.setEmail(email);

        user.setUnit(unitCode);
        user.setAppVersion(appVersion);
        user.setBeginSportTimestamp(System.currentTimeMillis());
        user.setWalkTarget(8000);
        user.setSleepTarget(480);
        user.setWeightTarget(70);

        DataManager.getInstance().saveUser(user);
        // The credentials are also kept in SettingsStore, beside the saved User.
        SettingsStore.setUsername(userName);
        SettingsStore.setPassword(password);

    }

    public void setUnit(int unit) {
        SetUserInfoPresenter.unit = unit;

    }

    /**
     * With unit 1 the text is in kilograms and is shown as pounds; otherwise it is in pounds and
     * shown as kilograms. Each result is rounded to one decimal: 60 × 2.2046225 = 132.277 → 132.3,
     * and 150 × 0.4535924 = 68.039 → 68.0.
     */
    public void setWeightFromDisplay(String weight) {
        if (unit == 1) {
            String kg = weight.substring(0, weight.lastIndexOf(App.getContext().getString(R.string.kg)));
            float value = Math.round(Float.parseFloat(kg) * 2.2046225f * 10) / 10f;
            view.showWeight(value);
        } else {
            String kg = weight.substring(0, weight.lastIndexOf(App.getContext().getString(R.string.lb)));
            float value = Math.round(Float.parseFloat(kg) * 0.4535924F * 10) / 10f;
            view.showWeight(value);
        }
    }

    /**
     * With unit 1, centimetres go to UnitConverter for a feet-and-inches list. Otherwise whole
     * feet and inches become centimetres: 5 ft 6 in = 152.4 + 15.24 = 167.64 → 167.6.
     * Integer.parseInt throws NumberFormatException for fractional parts.
     */
    public void setHeightFromDisplay(String height) {
        float value;
        if (unit == 1) {

            String cm = height.substring(0, height.lastIndexOf(App.getContext().getString(R.string.cm)));
            List<Integer> result = UnitConverter.toFeetAndInches(Float.parseFloat(cm));
            view.showHeightInFeet(result);
        } else {
            String foot = height.substring(0, height.lastIndexOf(App.getContext().getString(R.string.foot)));
            String inch = height.substring(height.lastIndexOf(App.getContext().getString(R.string.foot)) + App.getContext().getString(R.string.foot).length(), height.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            value = Math.round((float) (Integer.parseInt(foot) * 30.48 + Integer.parseInt(inch) * 2.54) * 10) / 10f;
            view.showHeightInCm(value);
        }
    }

    /**
     * Registering lets signUp receive HandleEvents on the main thread.
     */
    public void attachView(BaseView baseView) {
        view = (SetUserInfoView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Resetting the static unit means the next attached instance starts at 0; the view itself
        // is not cleared.
        unit = 0;
        EventBus.getDefault().unregister(this);
    }
}
