/*
 * Declares the command set that a band connection provides. K9Service and UTEService implement it,
 * and DeviceManager switches between them. The commands are protected, so DeviceManager reaches
 * them through package access; only the status queries and sendIncomingCall are public.
 * stopReconnecting is the one concrete method, and two fields are left for subclasses.
 */
package com.beltedex.cocoband.mvp.model.remote.device;

public abstract class BaseDeviceService {

	/**
	 * Volatile, so a value written on one thread is seen by reads on another without locking.
	 */
	protected volatile int state;
	/**
	 * A plain field with no volatile or locking. isFirmwareUpdating is abstract, so whether it
	 * reads this field is up to each subclass.
	 */
	protected boolean firmwareUpdating;

	protected abstract void sendNotificationTitle(String title, int notificationType);

	/**
	 * DeviceManager.startDeviceScan passes its caller's timeout here unchanged, after it may have
	 * swapped the implementation.
	 */
	protected abstract void startDeviceScan(long timeout);

	protected abstract void setDndMessageRemind(boolean value);

	protected abstract void sendNotificationText(String text, int notificationType);

	protected abstract void findBand();

	protected abstract void stopDeviceScan();

	protected abstract void startCameraControl();

	protected abstract void stopCameraControl();

	protected abstract void connect(String address);

	protected abstract void setLightOnScreen(boolean value);

	protected abstract void setDndScreenRemind(boolean value);

	protected abstract void setDndVibrationRemind(boolean value);

	protected abstract void setDndScheduled(boolean value);

	protected abstract void setRealTimeRate(boolean value);

	protected abstract void setHighRateRemind(boolean value);

	protected abstract void setScheduleMeasure(boolean value);

	protected abstract void setHighRateRemindValue(int value);

	protected abstract void setScheduleMeasureTime(int value);

	/**
	 * repeat is a single byte. DeviceManager passes it, the alarm number, the hour and the minute
	 * through without checking any of them.
	 */
	protected abstract void setAlarmClock(int alarmNumber, int hour,
			int minute, byte repeat, boolean enabled);

	protected abstract void setDndStartTime(int value);

	protected abstract void setDndEndTime(int value);

	protected abstract void setSedentaryRemind(int value);

	protected abstract void setSedentaryTime(int value);

	protected abstract void setScreenOrientation(boolean value);

	protected abstract void readBattery();

	protected abstract void set24HourTimeSystem(boolean value);

	protected abstract void setScreenSleep(int value);

	protected abstract void sendNotificationType(int type);

	protected abstract void setUnitSystem(int value);

	protected abstract void setCallRemind(boolean value);

	protected abstract void requestFirmwareVersion();

	protected abstract void checkFirmwareUpdate();

	protected abstract void startFirmwareUpdate();

	protected abstract void startBloodPressureTest();

	protected abstract void stopBloodPressureTest();

	protected abstract void startHeartRateTest();

	protected abstract void setDeviceName(String name);

	protected abstract boolean isSyncing();

	protected abstract void stopHeartRateTest();

	protected abstract void startSync();

	/**
	 * Reached from DeviceManager.stopAutoConnect and, through stopReconnecting, from BandService
	 * when Bluetooth turns off.
	 */
	protected abstract void stopAutoConnect();

	/**
	 * Stops reconnecting: what each service's stopAutoConnect() does.
	 */
	protected void stopReconnecting() {
		stopAutoConnect();
	}

	/**
	 * DeviceManager calls this whenever selectService picks a K9Service, and from
	 * reconnectIfPaired when an address is stored.
	 */
	protected abstract void startAutoConnect();

	protected abstract void unbind();

	protected abstract void deleteBandData();

	protected abstract void sendCallEnded();

	
	/**
	 * Each public query below is exposed unchanged by a DeviceManager method of the same name.
	 */
	public abstract int getState();

	public abstract boolean isFirmwareUpdating();

	public abstract boolean isBloodPressureSupported();

	public abstract boolean isWechatSupported();

	public abstract void sendIncomingCall(String number, String name);

}
