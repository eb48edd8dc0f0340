/*
 * Keeps the app's persisted user and device settings as static getters and setters over AppPrefs,
 * each pair bound to one string key constant. Every getter passes a default, which it returns
 * until the matching setter has stored a value, so those defaults are the effective initial
 * settings. The class holds no state of its own: everything lives in AppPrefs, and calls may come
 * in any order. A few entries are composite: the password passes through EncryptUtils,
 * saveStepSummary writes several keys together, and muted peers and notification sources are
 * '@'-terminated lists kept in single strings.
 */
package com.beltedex.cocoband.mvp.model.settings;

import com.beltedex.util.AppPrefs;
import com.beltedex.util.DateUtils;
import com.beltedex.common.utils.EncryptUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class SettingsStore {

    /**
     * Stored data is found by the exact key string, so changing any of these strings, including
     * odd spellings such as "suppoert" or "peroid", leaves earlier stored values unreachable under
     * the new key.
     */
    public static final String ADDRESS_KEY = "address";
    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String APPEARANCE_KEY = "appearance";
    public static final String MODULE_KEY = "module";
    public static final String TIME_SYSTEM_KEY = "is_24_time_system";
    public static final String SEDENTARY_REMIND_KEY = "sedentary_remind";
    public static final String SEDENTARY_TIME_KEY = "sedentary_time";
    public static final String IS_SUPPORT_PUSH_CONTENT_KEY = "is_suppoert_push_content";
    public static final String CURRENT_DAY_HEART_SYNC_KEY = "current_day_heart_sync";
    public static final String DEVICE_TYPE_KEY = "device_type";
    public static final String IS_LIGHT_ON_SCREEN_KEY = "light_on_screen";
    public static final String SCREEN_SLEEP_KEY = "screen_sleep";
    public static final String IS_LOST_WARNING_KEY = "lost_warning";
    public static final String FIRST_ALARM_STATUS = "first_alarm_status";
    public static final String SECOND_ALARM_STATUS = "second_alarm_status";
    public static final String THIRD_ALARM_STATUS = "third_alarm_status";
    /**
     * Three alarms each use a status, hour, minute and period key; their getters give default
     * hours 7, 8 and 9, minute 0 and period 127.
     */
    public static final String FIRST_ALARM_HOUR_KEY = "first_alarm_hour";
    public static final String FIRST_ALARM_MINUTE_KEY = "first_alarm_minute";
    public static final String SECOND_ALARM_HOUR_KEY = "second_alarm_hour";
    public static final String SECOND_ALARM_MINUTE_KEY = "second_alarm_minute";
    public static final String THIRD_ALARM_HOUR_KEY = "third_alarm_hour";
    public static final String THIRD_ALARM_MINUTE_KEY = "third_alarm_minute";
    public static final String FIRST_ALARM_PEROID_KEY = "first_alarm_peroid";
    public static final String SECOND_ALARM_PEROID_KEY = "second_alarm_peroid";
    public static final String THIRD_ALARM_PEROID_KEY = "third_alarm_peroid";
    public static final String CALL_REMIND_KEY = "call_remind";
    public static final String DEVICE_VERSION_KEY = "device_version";
    public static final String REMIND_KEY = "remind";
    public static final String NETWORK_CONNECT_KEY = "network_connect";
    public static final String SCREEN_ORIENTATION_KEY = "screen_orientation";
    public static final String SYNC_TIME_KEY = "sync_time";
    public static final String TODAY_STEPS_KEY = "today_steps";
    public static final String TODAY_CALORIES_KEY = "today_calories";
    public static final String TODAY_DISTANCE_KEY = "today_distance";
    public static final String STEP_SAVE_DAY_KEY = "step_saved_day";
    public static final String MUTE_NOTIFICATION_KEY = "mute_notification";
    public static final String MUTE_PEER_KEY = "mute_peer";
    /**
     * Names the key under which saveStepSummary records the account the cached step totals belong
     * to.
     */
    public static final String STEP_USER = "step_user";
    public static final String DND_MESSAGE_REMIND = "dnd_message_remind";
    public static final String DND_SCREEN_REMIND = "dnd_screen_remind";
    public static final String DND_VIBRATION_REMIND = "dnd_vibration_remind";
    public static final String DND_START_TIME = "dnd_start_time";
    public static final String DND_END_TIME = "dnd_end_time";
    public static final String DND_SCHEDULED = "dnd_scheduled";
    public static final String REAL_TIME_RATE = "real_time_rate";
    public static final String HIGH_RATE_REMIND = "high_rate_remind";
    public static final String HIGH_RATE_REMIND_VALUE = "high_rate_remind_value";
    public static final String SCHEDULE_MEASURE = "schedule_measure";
    public static final String SCHEDULE_MEASURE_TIME = "schedule_measure_time";
    public static final String NO_REMIND_UPDATE = "no_remind_update";
    public static final String PLAY_SOUND = "play_sound";
    public static final String FIRST_MEASURE_BLOOD = "first_measure_blood";
    public static final String SUPPORT_BLOOD_PRESSURE_KEY = "is_support_blood_pressure";
    /**
     * The second capability flag (setWechatSupported, which K9 fills with the band's
     * wechat bit) is kept apart from the blood-pressure one.
     */
    public static final String WECHAT_SUPPORTED_KEY = "blood_pressure_supported";
    public static final String PAIRED_KEY = "paired";
    public static final String DAY_SYNCED_KEY = "day_synced";

    public static void setAddress(String address) {
        AppPrefs.putString(ADDRESS_KEY, address);
    }

    /**
     * Returns an empty string, not null, when no address is stored.
     */
    public static String getAddress() {
        return AppPrefs.getString(ADDRESS_KEY, "");
    }

    /**
     * Returns null when unset, while getUsernameRaw reads the same key but returns an empty
     * string, so callers must pick the getter whose empty value they handle.
     */
    public static String getUsername() {
        return AppPrefs.getString(USERNAME_KEY, null);
    }

    public static void setUsername(String username) {
        AppPrefs.putString(USERNAME_KEY, username);
    }

    /**
     * Decrypts the stored value; any exception from EncryptUtils.decrypt is printed and swallowed,
     * leaving pwd null, so callers must treat null as a possible result.
     */
    public static String getPassword() {
        String pwd = null;
        try {
            pwd = EncryptUtils.decrypt(AppPrefs.getString(PASSWORD_KEY, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    /**
     * Stores only the encrypted form; if encryption throws, the exception is printed and nothing
     * is written, so any earlier stored password remains in place.
     */
    public static void setPassword(String pwd) {
        try {
            AppPrefs.putString(PASSWORD_KEY, EncryptUtils.encrypt(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAppearance() {
        return AppPrefs.getInt(APPEARANCE_KEY, 0);
    }

    public static void setAppearance(int app) {
        AppPrefs.putInt(APPEARANCE_KEY, app);
    }

    /**
     * The dashboard modules shown, one bit each in the order of the module list; default 15 (all
     * four) applies until a value is stored.
     */
    public static int getModule() {
        return AppPrefs.getInt(MODULE_KEY, 15);
    }

    /**
     * Replaces the whole stored int, so changing one bit means reading getModule first, for
     * example 15 & ~2 = 13.
     */
    public static void setModule(int flags) {
        AppPrefs.putInt(MODULE_KEY, flags);
    }

    public static boolean is24HourTimeSystem() {
        return AppPrefs.getBoolean(TIME_SYSTEM_KEY, false);
    }

    public static void set24HourTimeSystem(boolean is24Hour) {
        AppPrefs.putBoolean(TIME_SYSTEM_KEY, is24Hour);
    }

    public static int getSedentaryRemind() {
        return AppPrefs.getInt(SEDENTARY_REMIND_KEY, 0);
    }

    public static void setSedentaryRemind(int sedentaryRemind) {
        AppPrefs.putInt(SEDENTARY_REMIND_KEY, sedentaryRemind);
    }

    public static void setSedentaryTime(int time) {
        AppPrefs.putInt(SEDENTARY_TIME_KEY, time);
    }

    public static int getSedentaryTime() {
        // Default 60 until setSedentaryTime stores a value; the setter stores any int unchecked.
        return AppPrefs.getInt(SEDENTARY_TIME_KEY, 60);
    }

    public static boolean isSupportPushContent() {
        return AppPrefs.getBoolean(IS_SUPPORT_PUSH_CONTENT_KEY, false);
    }

    public static void setSupportPushContent(boolean support) {
        AppPrefs.putBoolean(IS_SUPPORT_PUSH_CONTENT_KEY, support);
    }

    public static void setCurrentDayHeartSync(boolean sync) {
        AppPrefs.putBoolean(CURRENT_DAY_HEART_SYNC_KEY, sync);
    }

    public static void setDeviceType(int deviceType) {
        AppPrefs.putInt(DEVICE_TYPE_KEY, deviceType);
    }

    public static int getDeviceType() {
        // Returns -1 when nothing is stored, which keeps an unset type apart from code 0.
        return AppPrefs.getInt(DEVICE_TYPE_KEY, -1);
    }

    /**
     * Codes 0, 1, 2, 4 and 5 have their own names; 3, the unset -1 and any other value fall to the
     * default branch and get the same name as 0.
     */
    public static String getDeviceTypeName() {
        String name;
        switch (getDeviceType()) {
            case 0:
                name = "CoBand";
                break;
            case 1:
                name = "CoBandK3";
                break;
            case 2:
                name = "CoBandK4";
                break;
            case 4:
                name = "CoBandK9";
                break;
            case 5:
                name = "CoBandXONE";
                break;
            default:
                name = "CoBand";
                break;
        }
        return name;
    }

    /**
     * Reads any key with getString, so it suits only keys whose values were stored as strings, and
     * returns null when the key is absent.
     */
    public static String getValue(String key) {
        return AppPrefs.getString(key, null);
    }

    /**
     * Writes a string under any key, including the named constants; writing here under a key that
     * a typed getter reads stores a string where that getter expects another type.
     */
    public static void setValue(String key, String value) {
        AppPrefs.putString(key, value);
    }

    /**
     * Defaults to true, unlike most boolean flags here, which default to false.
     */
    public static boolean isLightOnScreen() {
        return AppPrefs.getBoolean(IS_LIGHT_ON_SCREEN_KEY, true);
    }

    public static void setLightOnScreen(boolean screenOn) {
        AppPrefs.putBoolean(IS_LIGHT_ON_SCREEN_KEY, screenOn);
    }

    public static int getScreenSleep() {
        // Default 5 applies until a value is stored.
        return AppPrefs.getInt(SCREEN_SLEEP_KEY, 5);
    }

    public static void setScreenSleep(int screenSleep) {
        AppPrefs.putInt(SCREEN_SLEEP_KEY, screenSleep);
    }

    public static boolean isLostWarning() {
        return AppPrefs.getBoolean(IS_LOST_WARNING_KEY, false);
    }

    public static void setLostWarning(boolean lost) {
        AppPrefs.putBoolean(IS_LOST_WARNING_KEY, lost);
    }

    /**
     * All three alarm status flags default to false until set.
     */
    public static boolean isFirstAlarmStatus() {
        return AppPrefs.getBoolean(FIRST_ALARM_STATUS, false);
    }

    public static void setFirstAlarmStatus(boolean status) {
        AppPrefs.putBoolean(FIRST_ALARM_STATUS, status);
    }

    public static boolean isSecondAlarmStatus() {
        return AppPrefs.getBoolean(SECOND_ALARM_STATUS, false);
    }

    public static void setSecondAlarmStatus(boolean status) {
        AppPrefs.putBoolean(SECOND_ALARM_STATUS, status);
    }

    public static boolean isThirdAlarmStatus() {
        return AppPrefs.getBoolean(THIRD_ALARM_STATUS, false);
    }

    public static void setThirdAlarmStatus(boolean status) {
        AppPrefs.putBoolean(THIRD_ALARM_STATUS, status);
    }

    public static int getFirstAlarmHour() {//default 7
        return AppPrefs.getInt(FIRST_ALARM_HOUR_KEY, 7);
    }

    public static void setFirstAlarmHour(int hour) {
        AppPrefs.putInt(FIRST_ALARM_HOUR_KEY, hour);
    }

    public static int getFirstAlarmMinute() {
        return AppPrefs.getInt(FIRST_ALARM_MINUTE_KEY, 0);
    }

    public static void setFirstAlarmMinute(int minute) {
        AppPrefs.putInt(FIRST_ALARM_MINUTE_KEY, minute);
    }

    public static int getSecondAlarmHour() {//default 8
        return AppPrefs.getInt(SECOND_ALARM_HOUR_KEY, 8);
    }

    public static void setSecondAlarmHour(int hour) {
        AppPrefs.putInt(SECOND_ALARM_HOUR_KEY, hour);
    }

    public static int getSecondAlarmMinute() {
        return AppPrefs.getInt(SECOND_ALARM_MINUTE_KEY, 0);
    }

    public static void setSecondAlarmMinute(int minute) {
        AppPrefs.putInt(SECOND_ALARM_MINUTE_KEY, minute);
    }

    public static int getThirdAlarmHour() {//default 9
        return AppPrefs.getInt(THIRD_ALARM_HOUR_KEY, 9);
    }

    public static void setThirdAlarmHour(int hour) {
        AppPrefs.putInt(THIRD_ALARM_HOUR_KEY, hour);
    }

    public static int getThirdAlarmMinute() {
        return AppPrefs.getInt(THIRD_ALARM_MINUTE_KEY, 0);
    }

    public static void setThirdAlarmMinute(int minute) {
        AppPrefs.putInt(THIRD_ALARM_MINUTE_KEY, minute);
    }

    public static void setFirstAlarmPeriod(int period) {//default 127
        AppPrefs.putInt(FIRST_ALARM_PEROID_KEY, period);
    }

    public static int getFirstAlarmPeriod() {
        // An unset period reads as 127, whose seven lowest bits are set; the second and third
        // alarms use the same default.
        return AppPrefs.getInt(FIRST_ALARM_PEROID_KEY, 127);
    }

    public static void setSecondAlarmPeriod(int period) {//default 127
        AppPrefs.putInt(SECOND_ALARM_PEROID_KEY, period);
    }

    public static int getSecondAlarmPeriod() {
        return AppPrefs.getInt(SECOND_ALARM_PEROID_KEY, 127);
    }

    public static void setThirdAlarmPeriod(int period) {//default 127
        AppPrefs.putInt(THIRD_ALARM_PEROID_KEY, period);
    }

    public static int getThirdAlarmPeriod() {
        return AppPrefs.getInt(THIRD_ALARM_PEROID_KEY, 127);
    }

    public static void setCallRemind(boolean callRemind) {
        AppPrefs.putBoolean(CALL_REMIND_KEY, callRemind);
    }

    public static boolean isCallRemind() {
        return AppPrefs.getBoolean(CALL_REMIND_KEY, false);
    }

    public static void setDeviceVersion(String deviceVersion) {
        AppPrefs.putString(DEVICE_VERSION_KEY, deviceVersion);
    }

    /**
     * Returns an empty string, not null, when no version is stored.
     */
    public static String getDeviceVersion() {
        String version = AppPrefs.getString(DEVICE_VERSION_KEY, "");
        return version;
    }

    public static boolean isRemind() {
        return AppPrefs.getBoolean(REMIND_KEY, false);
    }

    public static void setRemind(boolean remind) {
        AppPrefs.putBoolean(REMIND_KEY, remind);
    }

    public static void setNetworkConnect(boolean networkConnect) {
        AppPrefs.putBoolean(NETWORK_CONNECT_KEY, networkConnect);
    }

    public static boolean isNetworkConnect() {
        // Reads true until a value is stored.
        return AppPrefs.getBoolean(NETWORK_CONNECT_KEY, true);
    }

    public static boolean isScreenOrientation() {
        return AppPrefs.getBoolean(SCREEN_ORIENTATION_KEY, false);
    }

    /**
     * The parameter name marks true as horizontal; the default read by isScreenOrientation is
     * false.
     */
    public static void setScreenOrientation(boolean horizontalScreen) {
        AppPrefs.putBoolean(SCREEN_ORIENTATION_KEY, horizontalScreen);
    }

    public static void setSyncTime(long time) {
        AppPrefs.putLong(SYNC_TIME_KEY, time);
    }

    public static long getSyncTime() {
        // Returns 0 until setSyncTime stores a value, so 0 means no time has been stored.
        return AppPrefs.getLong(SYNC_TIME_KEY, 0L);
    }

    /**
     * Writes the same key as setUsername; the two pairs differ only in their getters' defaults.
     */
    public static void setUsernameRaw(String username) {
        AppPrefs.putString(USERNAME_KEY, username);
    }

    public static String getUsernameRaw() {
        // Returns an empty string instead of null when unset, so saveStepSummary stores an empty
        // string rather than null as the step user.
        return AppPrefs.getString(USERNAME_KEY, "");
    }

    /**
     * These cached totals read 0 until the first saveStepSummary; nothing here checks the day, so
     * compare getStepSavedDay with the current day before treating them as today's.
     */
    public static int getTodaySteps() {
        return AppPrefs.getInt(TODAY_STEPS_KEY, 0);
    }

    public static int getTodayCalories() {
        return AppPrefs.getInt(TODAY_CALORIES_KEY, 0);
    }

    public static float getTodayDistance() {
        return AppPrefs.getFloat(TODAY_DISTANCE_KEY, 0.0F);
    }

    public static long getStepSavedDay() {
        return AppPrefs.getLong(STEP_SAVE_DAY_KEY, 0L);
    }

    /**
     * Writes the three totals, stamps them with DateUtils.getCurrentDay(), and records the current
     * raw username, each under its own key in separate calls, one after another.
     */
    public static void saveStepSummary(int steps, int calories, float distance) {
        AppPrefs.putInt(TODAY_STEPS_KEY, steps);
        AppPrefs.putInt(TODAY_CALORIES_KEY, calories);
        AppPrefs.putFloat(TODAY_DISTANCE_KEY, distance);
        AppPrefs.putLong(STEP_SAVE_DAY_KEY, DateUtils.getCurrentDay());
        AppPrefs.putString(STEP_USER, getUsernameRaw());
    }

    // Muted entries are stored as one string, each entry followed by '@'
    public static void appendMuteNotification(String notificationSource) {
        String muteNotificationSources = AppPrefs.getString(MUTE_NOTIFICATION_KEY, "");
        // Appends without a duplicate check: adding "x" twice leaves "x@x@", and
        // removeMuteNotification then removes both copies.
        AppPrefs.putString(MUTE_NOTIFICATION_KEY, muteNotificationSources + notificationSource + "@");
    }

    public static void appendMutePeer(String sender) {
        String mutePeers = AppPrefs.getString(MUTE_PEER_KEY, "");
        // Appends the same way as appendMuteNotification; an empty store plus "bob" gives "bob@".
        AppPrefs.putString(MUTE_PEER_KEY, mutePeers + sender + "@");
    }

    /**
     * Removes every whole entry "sender@", not the tail of a longer name; the contains check only
     * avoids a needless write.
     */
    public static void removeMutePeer(String sender) {
        String mutePeers = AppPrefs.getString(MUTE_PEER_KEY, "");
        // contains is a plain substring test, so "bob" also passes for a stored "bobby@"; the
        // replace then matches nothing and the same string is written back.
        if (mutePeers.contains(sender)) {
            // The leading '@' gives the first entry a '@' for the lookbehind to see, and
            // substring(1) drops it again: "alice@bob@" becomes "@alice@bob@", then "@alice@",
            // then "alice@". Pattern.quote makes regex characters in the name match literally.
            mutePeers = ("@" + mutePeers).replaceAll("(?<=@)" + Pattern.quote(sender) + "@", "").substring(1);
            AppPrefs.putString(MUTE_PEER_KEY, mutePeers);
        }
    }

    /**
     * Whole-entry match: "bob" does not match a stored "bobby@".
     */
    public static boolean isMutePeer(String sender) {
        String mutePeers = AppPrefs.getString(MUTE_PEER_KEY, "");
        // The added '@' lets the first entry match like the others: for stored "alice@bob@", "bob"
        // searches "@alice@bob@" for "@bob@" and finds it.
        return ("@" + mutePeers).contains("@" + sender + "@");
    }

    public static List<String> getMuteNotificationList() {
        String s = AppPrefs.getString(MUTE_NOTIFICATION_KEY, "");
        // String.split drops trailing empty strings, so "a@b@" gives [a, b], but an empty store
        // gives a one-element list holding "". Arrays.asList returns a fixed-size list, so add or
        // remove on it throws UnsupportedOperationException.
        return Arrays.asList(s.split("@"));
    }

    public static void removeMuteNotification(String notificationSource) {
        String muteNotificationSources = AppPrefs.getString(MUTE_NOTIFICATION_KEY, "");
        if (muteNotificationSources.contains(notificationSource)) {
            // Same steps as removeMutePeer, and replaceAll removes every copy: "x@x@y@" without
            // "x" becomes "@x@x@y@", then "@y@", then "y@".
            muteNotificationSources = ("@" + muteNotificationSources).replaceAll("(?<=@)" + Pattern.quote(notificationSource) + "@", "").substring(1);
            AppPrefs.putString(MUTE_NOTIFICATION_KEY, muteNotificationSources);
        }
    }

    /**
     * Same whole-entry matching as isMutePeer.
     */
    public static boolean isMuteNotification(String notificationSource) {
        String muteNotificationSources = AppPrefs.getString(MUTE_NOTIFICATION_KEY, "");
        return ("@" + muteNotificationSources).contains("@" + notificationSource + "@");
    }

    public static String getStepUser() {
        // Returns the username saved with the last step summary, or an empty string if no summary
        // was saved.
        return AppPrefs.getString(STEP_USER, "");
    }

    /**
     * The three do-not-disturb remind flags and the schedule flag all default to false.
     */
    public static boolean isDndMessageRemind() {
        return AppPrefs.getBoolean(DND_MESSAGE_REMIND, false);
    }

    public static void setDndMessageRemind(boolean dndMessageRemind) {
        AppPrefs.putBoolean(DND_MESSAGE_REMIND, dndMessageRemind);
    }

    public static boolean isDndScreenRemind() {
        return AppPrefs.getBoolean(DND_SCREEN_REMIND, false);
    }

    public static void setDndScreenRemind(boolean dndScreenRemind) {
        AppPrefs.putBoolean(DND_SCREEN_REMIND, dndScreenRemind);
    }

    public static boolean isDndVibrationRemind() {
        return AppPrefs.getBoolean(DND_VIBRATION_REMIND, false);
    }

    public static void setDndVibrationRemind(boolean dndVibrationRemind) {
        AppPrefs.putBoolean(DND_VIBRATION_REMIND, dndVibrationRemind);
    }

    public static int getDndStartTime() {
        // The defaults are written as 22 * 60 = 1320 and 8 * 60 = 480, so the values count
        // minutes; the default start is greater than the default end, so readers must not assume
        // that start comes before end.
        return AppPrefs.getInt(DND_START_TIME, 22 * 60);
    }

    public static void setDndStartTime(int dndStartTime) {
        AppPrefs.putInt(DND_START_TIME, dndStartTime);
    }

    public static int getDndEndTime() {
        return AppPrefs.getInt(DND_END_TIME, 8 * 60);
    }

    public static void setDndEndTime(int dndEndTime) {
        AppPrefs.putInt(DND_END_TIME, dndEndTime);
    }

    public static boolean isDndScheduled() {
        return AppPrefs.getBoolean(DND_SCHEDULED, false);
    }

    public static void setDndScheduled(boolean dndScheduled) {
        AppPrefs.putBoolean(DND_SCHEDULED, dndScheduled);
    }

    public static boolean isRealTimeRate() {
        // Real-time rate and high-rate reminders both default to false until set.
        return AppPrefs.getBoolean(REAL_TIME_RATE, false);
    }

    public static void setRealTimeRate(boolean realTimeRate) {
        AppPrefs.putBoolean(REAL_TIME_RATE, realTimeRate);
    }

    public static boolean isHighRateRemind() {
        return AppPrefs.getBoolean(HIGH_RATE_REMIND, false);
    }

    public static void setHighRateRemind(boolean highRateRemind) {
        AppPrefs.putBoolean(HIGH_RATE_REMIND, highRateRemind);
    }

    public static int getHighRateRemindValue() {
        // Default 160 applies until a value is stored; the setter stores any int unchecked.
        return AppPrefs.getInt(HIGH_RATE_REMIND_VALUE, 160);
    }

    public static void setHighRateRemindValue(int highRateRemindValue) {
        AppPrefs.putInt(HIGH_RATE_REMIND_VALUE, highRateRemindValue);
    }

    public static boolean isScheduleMeasure() {
        return AppPrefs.getBoolean(SCHEDULE_MEASURE, false);
    }

    public static void setScheduleMeasure(boolean scheduleMeasure) {
        AppPrefs.putBoolean(SCHEDULE_MEASURE, scheduleMeasure);
    }

    public static int getScheduleMeasureTime() {
        // Default 1 applies until a value is stored.
        return AppPrefs.getInt(SCHEDULE_MEASURE_TIME, 1);
    }

    public static void setScheduleMeasureTime(int scheduleMeasureTime) {
        AppPrefs.putInt(SCHEDULE_MEASURE_TIME, scheduleMeasureTime);
    }

    public static void setNoRemindUpdate(String noRemindUpdate) {
        AppPrefs.putString(NO_REMIND_UPDATE, noRemindUpdate);
    }

    public static String getNoRemindUpdate() {
        // Returns the string "version" when nothing is stored.
        return AppPrefs.getString(NO_REMIND_UPDATE, "version");
    }

    public static boolean isPlaySound() {
        // Reads true until a value is stored.
        return AppPrefs.getBoolean(PLAY_SOUND, true);
    }

    public static void setPlaySound(boolean playSound) {
        AppPrefs.putBoolean(PLAY_SOUND, playSound);
    }

    public static void setFirstMeasureBlood(boolean isFirst) {
        AppPrefs.putBoolean(FIRST_MEASURE_BLOOD, isFirst);
    }

    public static boolean isFirstMeasureBlood() {
        // Reads true until a value is stored, so only an explicit setFirstMeasureBlood(false)
        // turns it off.
        return AppPrefs.getBoolean(FIRST_MEASURE_BLOOD, true);
    }

    public static void setSupportBloodPressure(boolean b) {
        AppPrefs.putBoolean(SUPPORT_BLOOD_PRESSURE_KEY, b);
    }

    public static boolean isSupportBloodPressure() {
        // Reads false until a value is stored.
        return AppPrefs.getBoolean(SUPPORT_BLOOD_PRESSURE_KEY, false);
    }

    public static void setWechatSupported(boolean b) {
        AppPrefs.putBoolean(WECHAT_SUPPORTED_KEY, b);
    }

    public static boolean isWechatSupported() {
        // Reads false until a value is stored.
        return AppPrefs.getBoolean(WECHAT_SUPPORTED_KEY, false);
    }

    /**
     * Whether a UTE band is paired with this phone.
     */
    public static void setPaired(boolean paired) {
        // This class has only a setter for the flag; reading it takes AppPrefs.getBoolean with
        // PAIRED_KEY, not getValue, which reads strings.
        AppPrefs.putBoolean(PAIRED_KEY, paired);
    }

    /**
     * Whether today's sleep has come from the band (after DateUtils' threshold time).
     */
    public static void setDaySynced(boolean synced) {
        // This class has only a setter for the flag; reading it takes AppPrefs.getBoolean with
        // DAY_SYNCED_KEY.
        AppPrefs.putBoolean(DAY_SYNCED_KEY, synced);
    }

}
