/*
 * Abstract contract behind DataManager, covering activity and health reads, a heart-rate write,
 * user records, device connection state and settings. DefaultDataSource and DeviceDataSource are
 * subclasses, since DataManager assigns either one to its DataSource delegate. The class holds no
 * state and no logic of its own, so every subclass must supply each method. The step, sleep,
 * single-rate and blood-pressure reads are protected, so outside subclasses only callers in this
 * package, such as DataManager, can invoke them; the rest are public.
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
import com.beltedex.watchassistant.DBWeight;
import com.beltedex.watchassistant.UserProfile;

import java.util.List;

public abstract class DataSource {


    protected abstract DayStepInfo getDayStepInfo(long timeStamp);

    protected abstract MultiDayStepInfo getStepInfoForDays(long timeStamp);

    protected abstract MultiDayStepInfo getStepInfoForWeeks(long timeStamp);

    protected abstract DaySleepInfo getDaySleepInfo(long timeStamp);

    protected abstract MultiDaySleepInfo getSleepInfoForDays(long timeStamp);

    protected abstract MultiDaySleepInfo getSleepInfoForWeeks(long timeStamp);

    /**
     * Declared protected like the other per-timestamp reads above; DataManager reaches it through
     * package access and exposes it publicly.
     */
    protected abstract List<SingleRate> getSingleRates(long timeStamp);

    protected abstract Step getStep();

    //心率数据
    public abstract List<RateOneDayBean> getRateDays(long tabTime);

    //血压数据
    protected abstract List<SingleBloodPressure> getBloodPressures(long tabTime);

    //获取最新的心率
    public abstract LastRate getLastRate();

    //获取最后一次的睡眠数据
    public abstract LastSleepData getLastSleepData();

    public abstract List<DBWeight> getRecentWeights();

    //保存心率
    public abstract void saveRate(long time, float rateValue, int timeStamp);

    public abstract UserProfile getUserProfile();

    public abstract UserProfile getUserByName(String username);

    public abstract boolean isConnected();

    /**
     * 用户设置目标计步数
     *
     * @param goal 目标计步数
     */
    public abstract void setGoal(int goal);

    /**
     * Takes an array of addresses, unlike setMacAddress and setBindAddress below, which each take
     * a single string.
     */
    public abstract void saveAddresses(String[] addresses);

    public abstract double getDistanceGoal();

    /**
     * 设置单位
     */
    public abstract void setUnit(int unit);

    public abstract void setMacAddress(String macAddress);

    public abstract void setBindAddress(String address);

    /**
     * 保存用户信息
     */
    public abstract void saveUser(User user);

    public abstract void updateUser(User user);

    public abstract String getDeviceVersion();
}
