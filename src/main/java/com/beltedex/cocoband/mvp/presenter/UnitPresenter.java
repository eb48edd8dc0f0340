/*
 * Converts the user's stored weight, height, weight target, total distance and distance target
 * when the measurement unit changes. It saves the result locally, sends it to the LeanCloud server
 * with the user's session token, and passes the unit to the band. It also clears the app's cache
 * directories and handles log-out by stopping auto-connect and clearing stored values. changeUnit
 * shows a loading state that onEvent ends when tag 100 or 101 arrives. In each converter, unit 0
 * takes the metric branch and any other value takes the imperial one.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.bean.ConvertUnitBean;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.remote.server.LeanCloudApiClient;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.view.AppSettingsView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the unit settings screen. It listens on the default EventBus from attachView until
 * detachView() unregisters it, and it keeps the view after that.
 */
public class UnitPresenter extends BasePresenter {

    AppSettingsView view;
    /**
     * A fresh bean replaces this one on every changeUnit call, so a field that a converter leaves
     * unset starts empty instead of carrying over.
     */
    private ConvertUnitBean convertUnitBean;
    /**
     * Holds the last unit passed to changeUnit.
     */
    private int unit;

    /**
     * The view must implement AppSettingsView, or the cast throws ClassCastException.
     */
    public void attachView(BaseView view) {
        this.view = (AppSettingsView) view;
        EventBus.getDefault().register(this);
    }

    /**
     * 转换单位
     *
     * @param unit 0 公制 1 英制
     */
    public void changeUnit(int unit) {
        // The loading state started here lasts until onEvent receives tag 100 or 101.
        view.showLoading();
        convertUnitBean = new ConvertUnitBean();
        this.unit = unit;
        // Each converter reads the signed-in profile from DataManager. One whose value is null leaves its
        // field on the bean unset.
        convertDistanceTarget(unit, convertUnitBean);
        convertTotalDistance(unit, convertUnitBean);
        convertWeightTarget(unit, convertUnitBean);
        convertHeight(unit, convertUnitBean);
        convertWeight(unit, convertUnitBean);
        convertUnitBean.setUnit(unit);
        // The profile's username is used to look up the stored user, whose session token and
        // object id go with the server update.
        String userName = DataManager.getInstance().getUserProfile().getUsername();
        String accessToken = DataManager.getInstance().getUserByName(userName).getSessionToken();
        String objectId = DataManager.getInstance().getUserByName(userName).getObjectId();
        // The bean is saved locally first and then sent. All the conversions above read the
        // profile before this save runs.
        DataManager.getInstance().saveConvertUnit(convertUnitBean);
        LeanCloudApiClient.getInstance().updateConvertUnit(convertUnitBean, objectId, accessToken);
    }

    /**
     * The unit number is passed to setUnitSystem, the band's unit command, as it is.
     */
    public void setDeviceUnit(int unit) {
        DeviceManager.getInstance().setUnitSystem(unit);
    }

    /**
     * 重置设备
     */
    public void logOut() {
        // After the reset the step summary is set to zero counts and the password to null, and
        // then the view opens the guide.
        DeviceManager.getInstance().stopAutoConnect();
        SettingsStore.saveStepSummary(0, 0, 0.0F);
        SettingsStore.setPassword(null);
        view.showGuide();
    }

    /**
     * 单位转换
     */
    public void applyUnitChange(int unit) {
        // Converted values are saved and sent first, then the band gets the unit, and then the
        // view is told. showUnitChanged runs as soon as both calls return.
        changeUnit(unit);
        setDeviceUnit(unit);
        view.showUnitChanged();
    }

    /**
     * 体重 0 公制 1 英制
     */
    private void convertWeight(int unit, ConvertUnitBean convertUnitBean) {
        Double weight = DataManager.getInstance().getUserProfile().getWeight();
        if (weight != null) {
            // Unit 0 converts pounds to kilograms: 150 lb × 0.4535924 ≈ 68.04 kg, which is then
            // clamped to 0..500.9.
            if (unit == 0) {
                weight = weight * 0.4535924;
                if (weight > 500.9)
                    weight = 500.9;
                if (weight < 0)
                    weight = 0.0;
                convertUnitBean.setWeight(weight);
            } else {
                // Any other unit converts kilograms to pounds: 70 kg × 2.2046226 ≈ 154.32 lb,
                // which is clamped to 0..1100.9.
                weight = weight * 2.2046226;
                if (weight > 1100.9)
                    weight = 1100.9;
                if (weight < 0)
                    weight = 0.0;
                convertUnitBean.setWeight(weight);
            }
        }
    }

    /**
     * 身高  0 公制 1 英制
     */
    private void convertHeight(int unit, ConvertUnitBean convertUnitBean) {
        Double height = DataManager.getInstance().getUserProfile().getHeight();
        if (height != null) {
            // Metric example: 70 × 0.0833333 ≈ 5.833 ft, and × 30.48 ≈ 177.8 cm. A value of 5.9
            // stays in feet and gives ≈ 179.8 cm. The result is clamped to 0..300.9.
            if (unit == 0) {
                // 11 及以上按英寸处理，先换算为英尺
                if (height >= 11)
                    height = height * 0.0833333;
                height = height * 30.48;
                if (height > 300.9)
                    height = 300.9;
                if (height < 0)
                    height = 0.0;
            } else {
                // The imperial branch converts centimetres to feet: 180 × 0.0328084 ≈ 5.906 ft,
                // clamped to 0..10.
                height = height * 0.0328084;
                if (height > 10.0) {
                    height = 10.0;
                }
                if (height < 0) {
                    height = 0.0;
                }
            }
            convertUnitBean.setHeight(height);
        }
    }

    /**
     * 体重目标 0 公制 1 英制
     */
    private void convertWeightTarget(int unit, ConvertUnitBean convertUnitBean) {
        Double weight = DataManager.getInstance().getUserProfile().getWeightTarget();
        if (weight == null) {
            return;
        }
        if (unit == 0) {
            weight = weight * 0.4535924;
            // The value is rounded to one decimal: 150 lb × 0.4535924 = 68.03886, and × 10 rounds
            // to 680, giving 68.0 kg. Unlike weight, no clamping is applied.
            weight = Math.round(weight * 10) / 10.0;
            convertUnitBean.setWeightTarget(weight);
        } else {
            weight = weight * 2.2046226;
            weight = Math.round(weight * 10) / 10.0;
            convertUnitBean.setWeightTarget(weight);
        }
    }

    /**
     * 运动总距离 0 公制 1 英制
     */
    private void convertTotalDistance(int unit, ConvertUnitBean convertUnitBean) {
        Double totalDistance = DataManager.getInstance().getUserProfile().getTotalDistance();
        if (totalDistance == null) {
            return;
        }
        // Unit 0 turns miles into kilometres (10 mi → 16.09344 km), and other units turn
        // kilometres into miles (10 km → 6.213712 mi). The value is neither rounded nor clamped.
        if (unit == 0) {
            totalDistance = totalDistance * 1.609344;
            convertUnitBean.setTotalDistance(totalDistance);
        } else {
            totalDistance = totalDistance * 0.6213712;
            convertUnitBean.setTotalDistance(totalDistance);
        }
    }

    /**
     * 公里、英里目标 0 公制 1 英制
     */
    private void convertDistanceTarget(int unit, ConvertUnitBean convertUnitBean) {
        Float distanceTarget = DataManager.getInstance().getUserProfile().getDistanceTarget();
        if (distanceTarget == null) {
            return;
        }
        if (unit == 0) {
            // The arithmetic is in float: 5 mi × 1.609344f ≈ 8.04672 km, with float precision.
            convertUnitBean.setDistanceTarget(distanceTarget * 1.609344f);
        } else {
            convertUnitBean.setDistanceTarget(distanceTarget * 0.6213712f);
        }
    }

    /**
     * 删除缓存
     */
    public void clearCaches() {
        // getExternalCacheDir returns null when external storage is unavailable, and
        // deleteRecursively returns early on null.
        deleteRecursively(App.getContext().getExternalCacheDir());
        deleteRecursively(App.getContext().getCacheDir());
    }

    /**
     * 删除文件，删除目录
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // A plain file or an empty directory is deleted at once; a directory with entries goes to
        // the else branch.
        if (file.isFile() || file.list().length == 0) {
            file.delete();
        } else {
            // 先删除下面的文件
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Each child is handled recursively first, so a subdirectory is emptied and
                // removed before its parent. For a child the recursive call has already removed,
                // the next delete just returns false.
                deleteRecursively(files[i]);
                files[i].delete();
            }
            // 再删除自己
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Tags 100 and 101 both end the loading state that changeUnit shows, and all other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HandleEvent event) {
        switch (event.getTag()) {
            case 100:
                view.dismissLoading();
                break;
            case 101:
                view.dismissLoading();
                break;
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }
}
