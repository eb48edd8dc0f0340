/*
 * Forwards every data request (step and sleep summaries, heart rate, blood pressure, weights, user
 * profiles, connection state and settings writes) to one shared DataSource delegate and returns
 * its result unchanged. getInstance() reruns delegate selection on every call and then returns the
 * lazily created singleton. A device-type change therefore takes effect only at the next
 * getInstance() call, and a caller holding an instance keeps using whichever delegate was chosen
 * last. The delegate and the last seen type are static, so all callers share them.
 */
package com.beltedex.cocoband.mvp.model;

import com.beltedex.cocoband.mvp.model.bean.RateOneDayBean;
import com.beltedex.cocoband.mvp.model.bean.Step;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.DayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.LastRate;
import com.beltedex.cocoband.mvp.model.entity.LastSleepData;
import com.beltedex.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.beltedex.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.beltedex.cocoband.mvp.model.entity.SingleBloodPressure;
import com.beltedex.cocoband.mvp.model.entity.SingleRate;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.UserProfile;

import java.util.List;

public class DataManager {

    //服务代理
    private static DataSource delegate;
    /**
     * Starts equal to the unset device type. On the first call, a set type such as 2 differs from
     * it and selects the device source.
     */
    private static int lastDelegateType = -1;
    private static DataManager instance;

    private DataManager() {}

    /**
     * refreshDelegate runs before the null check and outside the synchronized block, so the
     * delegate can be switched on any call, even though the instance itself is created only once.
     */
    public static DataManager getInstance() {
        refreshDelegate();
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据设备类型选择服务代理
     */
    private static void refreshDelegate() {
        // An unset type (-1) always selects the default source and is remembered, so setting the
        // earlier type again reselects; a set type reselects only when it changes. Type 4 also uses
        // the default source and any other type uses the device source.
        int deviceType = SettingsStore.getDeviceType();
        if (deviceType == -1) {
            //未设置设备类型时 使用默认代理
            delegate = DefaultDataSource.getInstance();
            lastDelegateType = deviceType;
        } else if (lastDelegateType != deviceType) {
            lastDelegateType = deviceType;
            if (deviceType == 4) {
                delegate = DefaultDataSource.getInstance();
            } else {
                delegate = DeviceDataSource.getInstance();
            }
        }
    }

    //获取某天的目标和完成进度
    public DayStepInfo getDayStepInfo(long timeStamp) {
        // DataSource declares this and the other early reads as protected; DataManager can still
        // call them because it sits in the same package as DataSource.
        return delegate.getDayStepInfo(timeStamp);
    }

    //获取多天的目标和完成进度
    public MultiDayStepInfo getStepInfoForDays(long timeStamp) {
        return delegate.getStepInfoForDays(timeStamp);
    }

    //获取多个星期的目标和完成进度
    public MultiDayStepInfo getStepInfoForWeeks(long timeStamp) {
        return delegate.getStepInfoForWeeks(timeStamp);
    }

    //获取睡眠/休息时长 天
    public DaySleepInfo getDaySleepInfo(long timeStamp) {
        return delegate.getDaySleepInfo(timeStamp);
    }

    //获取睡眠/休息时长 多天
    public MultiDaySleepInfo getSleepInfoForDays(long timeStamp) {
        return delegate.getSleepInfoForDays(timeStamp);
    }

    //获取睡眠/休息时长 多星期
    public MultiDaySleepInfo getSleepInfoForWeeks(long timeStamp) {
        return delegate.getSleepInfoForWeeks(timeStamp);
    }

    //获取实时心率
    public List<SingleRate> getSingleRates(long timeStamp) {
        return delegate.getSingleRates(timeStamp);
    }

    //获取实时步数
    public Step getStep() {
        // Each call returns whatever the current delegate reports, so the result depends on which
        // source the last getInstance() call selected.
        return delegate.getStep();
    }

    //获取心率的数据
    public List<RateOneDayBean> getRateDays(long tabTime) {
        return delegate.getRateDays(tabTime);
    }

    //获取实时血压
    public List<SingleBloodPressure> getBloodPressures(long timeStamp) {
        return delegate.getBloodPressures(timeStamp);
    }

    //获取最新的心率
    public LastRate getLastRate() {
        return delegate.getLastRate();
    }

    //获取最后一次的睡眠数据
    public LastSleepData getLastSleepData() {
        return delegate.getLastSleepData();
    }

    public List<DBWeight> getRecentWeights() {
        return delegate.getRecentWeights();
    }

    //保存心率
    public void saveRate(long time, float rateValue, int timeStamp) {
        // All three arguments are passed through in the same order; time is a long while timeStamp
        // is an int, and neither is converted here.
        delegate.saveRate(time, rateValue, timeStamp);
    }

    //获取当前绑定设备的信息
    public UserProfile getUserProfile() {
        return delegate.getUserProfile();
    }

    //通过用户名获取信息
    public UserProfile getUserByName(String username) {
        return delegate.getUserByName(username);
    }

    //蓝牙是否已经连接
    public boolean isConnected() {
        // The answer comes from the delegate chosen at the last getInstance() call. A device-type
        // change made since then is not reflected until getInstance() runs again.
        return delegate.isConnected();
    }

    /**
     * 设置用户目标计步量
     *
     * @param goal 用户目标计步量
     */
    public void setGoal(int goal) {
        delegate.setGoal(goal);
    }

    /**
     * 获取设置的距离
     */
    public double getDistanceGoal() {
        return delegate.getDistanceGoal();
    }

    /**
     * 保存地址
     *
     * @param localAddress 地址
     */
    public void saveAddresses(String[] localAddress) {
        // The array reference is handed to the delegate as it is; this method neither checks it
        // for null or emptiness nor changes it.
        delegate.saveAddresses(localAddress);
    }

    /**
     * 设置单位
     */
    public void setUnit(int unit) {
        delegate.setUnit(unit);
    }

    /**
     * 设置 MAC 地址
     */
    public void setMacAddress(String macAddress) {
        delegate.setMacAddress(macAddress);
    }

    /**
     * 设置绑定地址
     *
     * @param bindAddress 绑定地址
     */
    public void setBindAddress(String bindAddress) {
        delegate.setBindAddress(bindAddress);
    }

    /**
     * 保存用户
     *
     * @param user 用户
     */
    public void saveUser(User user) {
        delegate.saveUser(user);
    }

    /**
     * 更新用户信息
     */
    public void updateUser(User user) {
        delegate.updateUser(user);
    }

    /**
     * 设备版本
     */
    public String getDeviceVersion() {
        return delegate.getDeviceVersion();
    }
}
