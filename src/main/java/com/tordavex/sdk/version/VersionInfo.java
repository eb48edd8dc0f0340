/*
 * Keeps one persisted record per app version of the installed patch's version, MD5, ABI, a gray
 * value, a UUID and crash and retry counters, stored as a properties file. init or reinit builds
 * the single instance, whose constructor reads the file and then writes a fresh or reset record
 * when needed. Each read and write holds a file lock on a shared lock file in the same directory.
 * Each mutator rebuilds the full record from the current fields plus the changed values and passes
 * it to updateVersionInfo, which rewrites the file and then the in-memory fields. checkVersion and
 * checkGrayGroup compare an offered patch against these fields.
 */
package com.tordavex.sdk.version;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareFileLockHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tordavex.sdk.server.utils.SdkUtils;
import com.tordavex.sdk.tinker.util.DeviceAbi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * a wrapper for version info file
 */
public final class VersionInfo {

    /**
     * The file name is the per-app prefix from SdkUtils plus this suffix, so each prefix gets its
     * own record in the version directory.
     */
    private static String versionInfoSuffix = "_version.info";
    private static String lockFileName = "version.lock";
    private static String TAG = "Tinker.VersionInfo";

    private static final String appKey = "app";
    private static final String uuidKey = "uuid";
    private static final String grayKey = "gray";
    private static final String versionKey = "version";
    private static final String md5Key = "md5";
    private static final String crashKey = "crash";
    private static final String retryKey = "retry";
    private static final String abiKey = "abi";

    /**
     * Set only by init or reinit; getInstance throws until one of them has run.
     */
    private static VersionInfo instance = null;
    /**
     * Boxed fields stay null until a load or update fills them; the getters below turn null into
     * 0, "" or "unknown".
     */
    private Integer patchVersion;
    private String patchMd5;
    private String abi;
    private Integer gray;
    private Integer crashTimes;
    private Integer retryTimes;
    private String appVersion;
    private String uuid;
    private final File versionFile;
    private final File lockFile;

    public static VersionInfo getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please invoke init VersionInfo first");
        }
        return instance;
    }

    /**
     * Calling init a second time throws, so a second record object can never replace the first
     * through this path; reinit is the way to rebuild.
     */
    public static VersionInfo init(Context context) {
        if (instance != null) {
            throw new RuntimeException("version info is already init");
        }

        String dir = SdkUtils.getVersionFilePrefix(context);
        String appVersion = SdkUtils.getAppVersion(context);
        instance = new VersionInfo(context, dir, appVersion);
        return instance;
    }

    /**
     * Deleting the version directory first means the new constructor finds no file and writes a
     * fresh record with a new UUID and gray value. The instance is replaced even if deletion
     * fails, and the return value reports only whether the delete succeeded.
     */
    public static boolean reinit(Context context) {
        boolean result = SharePatchFileUtil.deleteDir(SdkUtils.getVersionDirectory(context));

        String dir = SdkUtils.getVersionFilePrefix(context);
        String appVersion = SdkUtils.getAppVersion(context);
        instance = new VersionInfo(context, dir, appVersion);
        return result;
    }

    private VersionInfo(Context context, String dir, String oldAppVersion) {
        versionFile = new File(SdkUtils.getVersionDirectory(context), dir + versionInfoSuffix);
        lockFile = new File(SdkUtils.getVersionDirectory(context), lockFileName);

        // Loading must come first because the branch below decides between keeping, resetting or
        // recreating the record from the loaded fields.
        loadVersionInfo();

        // Any missing key among uuid, app, gray and version counts as a corrupt record, so a whole
        // new one is written with patch version 0 and empty MD5.
        if (!versionFile.exists() || uuid == null || appVersion == null || gray == null || patchVersion == null) {
            updateVersionInfo(oldAppVersion, UUID.randomUUID().toString(), DeviceAbi.getAbi(context),
                    0, "", randomValue(1, 10), 0, 0);
        } else if (oldAppVersion.equals(appVersion)) {
            //do nothing when version no change.
        } else {
            //base version update. Reset version info but keep same uuid and gray value
            updateVersionInfo(oldAppVersion, uuid, DeviceAbi.getAbi(context),
                    0, "", gray, 0, 0);
        }
    }

    /**
     * Returns random.nextInt(max) + 1, so the call randomValue(1, 10) yields a value from 1
     * through 10.
     */
    private static int randomValue(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) + 1;
    }

    private void loadVersionInfo() {
        // A missing or zero-length file leaves every field null, which the constructor treats as
        // needing a new record.
        if (!versionFile.exists() || versionFile.length() == 0) {
            return;
        }

        ShareFileLockHelper fileLock = null;
        FileInputStream inputStream = null;
        try {
            // Held for the whole read so a concurrent writer cannot truncate the file mid-load; it
            // is released in the outer finally.
            fileLock = ShareFileLockHelper.getFileLock(lockFile);
            Properties properties = new Properties();
            try {
                inputStream = new FileInputStream(versionFile);
                properties.load(inputStream);
                uuid = properties.getProperty(uuidKey);
                appVersion = properties.getProperty(appKey);
                abi = properties.getProperty(abiKey);

                // Numeric keys go through SdkUtils.parseInteger, so the boxed fields may end up
                // null when a key is absent.
                gray = SdkUtils.parseInteger(properties.getProperty(grayKey));
                patchVersion = SdkUtils.parseInteger(properties.getProperty(versionKey));
                patchMd5 = properties.getProperty(md5Key);
                crashTimes = SdkUtils.parseInteger(properties.getProperty(crashKey));
                retryTimes = SdkUtils.parseInteger(properties.getProperty(retryKey));

                TinkerLog.i(TAG, "readVersionInfo file path:" + versionFile.getAbsolutePath()
                                + ", appVersion: " + appVersion
                                + ", uuid:" + uuid
                                + ", abi:" + abi
                                + ", patchVersion:" + patchVersion
                                + ", patchMd5:" + patchMd5
                                + ", grayValue:" + gray
                                + ", crashTimes:" + crashTimes
                                + ", retryTimes:" + retryTimes
                );
            } catch (IOException e) {
                TinkerLog.printErrStackTrace(TAG, e, "readVersionInfo exception:");
            } finally {
                SharePatchFileUtil.closeQuietly(inputStream);
            }
        } catch (Exception e) {
            TinkerLog.printErrStackTrace(TAG, e, "readVersionInfo fail:");
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                    TinkerLog.printErrStackTrace(TAG, e, "releaseInfoLock error");
                }
            }
        }
    }

    /**
     * Overwrites the whole file rather than merging, so callers must pass every value, including
     * ones they do not mean to change.
     */
    public final void updateVersionInfo(String appVersion, String uuid, String abi, int patchVersion, String patchMd5,
                                  int grayValue, int crashTimes, int retryTimes) {
        TinkerLog.i(TAG, "updateVersionInfo file path:" + versionFile.getAbsolutePath()
                        + ", appVersion: " + appVersion
                        + ", uuid:" + uuid
                        + ", abi:" + abi
                        + ", patchVersion:" + patchVersion
                        + ", patchMd5:" + patchMd5
                        + ", grayValue:" + grayValue
                        + ", crashTimes:" + crashTimes
                        + ", retryTimes:" + retryTimes
        );

        FileOutputStream outputStream = null;
        ShareFileLockHelper fileLock = null;
        File versionParentFile = versionFile.getParentFile();
        // Without its parent directory the file cannot be created, so the method returns without
        // touching the lock or the in-memory fields.
        if (!versionParentFile.exists()) {
            if (!versionParentFile.mkdirs()) {
                TinkerLog.e(TAG, "make mkdirs error: " + versionParentFile.getAbsolutePath());
                return;
            }
        }

        try {
            fileLock = ShareFileLockHelper.getFileLock(lockFile);
            Properties properties = new Properties();
            properties.put(versionKey, String.valueOf(patchVersion));
            // A null MD5 is stored as an empty string so it reads back as "", matching what
            // getPatchMd5 returns.
            properties.put(md5Key, patchMd5 == null ? "" : patchMd5);
            properties.put(abiKey, abi);
            properties.put(grayKey, String.valueOf(grayValue));
            properties.put(appKey, appVersion);
            properties.put(uuidKey, uuid);
            properties.put(crashKey, String.valueOf(crashTimes));
            properties.put(retryKey, String.valueOf(retryTimes));

            try {
                // Opening with append set to false truncates the file, so the stored keys are
                // exactly the eight just put.
                outputStream = new FileOutputStream(versionFile, false);
                // getPatchVersion still returns the old value here because the fields are only
                // assigned below, so the header records old to new, for example 3 to 4.
                properties.store(outputStream, "from old version:" + getPatchVersion() + " to new version:" + patchVersion);
            } catch (Exception e) {
                TinkerLog.e(TAG, "updateVersionInfo exception: %s", e.getMessage());
            } finally {
                SharePatchFileUtil.closeQuietly(outputStream);
            }
            // In-memory fields change only after the write attempt, keeping them in line with what
            // the next load would read.
            this.appVersion = appVersion;
            this.patchVersion = patchVersion;
            this.abi = abi;
            this.gray = grayValue;
            this.uuid = uuid;
            this.patchMd5 = patchMd5;
            this.crashTimes = crashTimes;
            this.retryTimes = retryTimes;
        } catch (Exception e) {
            TinkerLog.e(TAG, "updateVersionInfo fail %s", e.getMessage());
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                    TinkerLog.printErrStackTrace(TAG, e, "releaseInfoLock error");
                }
            }
        }
    }

    /**
     * Counters carry over only when the new MD5 equals the current one; a different patch starts
     * at crash 0 and retry 0.
     */
    public final void setPatchInfo(Integer version, String patchMd5) {
        int crashTime = 0;
        int retryTime = 0;
        if (this.getPatchMd5().equals(patchMd5)) {
            crashTime = this.getCrashTimes();
            retryTime = this.getRetryTimes();
        }
        this.updateVersionInfo(this.getAppVersion(), this.uuid, this.getAbi(), version, patchMd5, gray, crashTime, retryTime);
    }

    /**
     * An MD5 that does not match the current patch is logged and ignored, so a stale patch cannot
     * raise the current patch's count.
     */
    public final void increaseCrashTimes(String patchMd5) {
        if (!this.getPatchMd5().equals(patchMd5)) {
            TinkerLog.w(TAG, "increaseCrashTimes fail, current PatchMd5: %s, try increase md5: %s",
                    this.getPatchMd5(), patchMd5);
            return;
        }
        // Every other field is rewritten unchanged; for example crash 2 becomes 3 while retry
        // stays as it was.
        this.updateVersionInfo(this.getAppVersion(), this.uuid, this.getAbi(), this.getPatchVersion(), patchMd5,
                gray, this.getCrashTimes() + 1, this.getRetryTimes());
    }

    /**
     * Clears only the crash counter; the retry counter and patch identity are kept.
     */
    public final void resetCrashTimes() {
        this.updateVersionInfo(this.getAppVersion(), this.uuid, this.getAbi(), this.getPatchVersion(), this.getPatchMd5(),
                gray, 0, this.getRetryTimes());
    }

    /**
     * Uses the same MD5 guard as increaseCrashTimes, so only the current patch's retry count can
     * grow.
     */
    public final void increaseRetryTimes(String patchMd5) {
        if (!this.getPatchMd5().equals(patchMd5)) {
            TinkerLog.w(TAG, "increaseRetryTimes fail, current PatchMd5: %s, try increase md5: %s",
                    this.getPatchMd5(), patchMd5);
            return;
        }
        this.updateVersionInfo(this.getAppVersion(), this.uuid, this.getAbi(), this.getPatchVersion(), patchMd5,
                gray, this.getCrashTimes(), this.getRetryTimes() + 1);
    }

    /**
     * A null group value always passes. Otherwise the device passes when the group value is at
     * least its own gray value: with gray 3, group 5 passes and group 2 does not.
     */
    public final boolean checkGrayGroup(Integer groupValue) {
        boolean checkResult = false;
        if (groupValue == null || groupValue >= gray) {
            checkResult = true;
        }
        TinkerLog.i(TAG, "GrayGroupCheck: %b, gray value:%d and my gray value is %d", checkResult, groupValue, gray);
        return checkResult;
    }

    /**
     * A different app version wins regardless of patch numbers. For the same app version only a
     * strictly higher patch passes: with current 4, target 5 returns true and target 4 returns
     * false.
     */
    public final boolean checkVersion(Integer patchVersion, String appVersion) {
        boolean checkResult = false;
        if (!appVersion.equals(this.appVersion)) {
            TinkerLog.i(TAG, "VersionCheck: appVersion from %s to %s", this.appVersion, appVersion);
            checkResult = true;
        } else {
            Integer currentVersion = getPatchVersion();
            if (patchVersion > currentVersion) {
                TinkerLog.i(TAG, "VersionCheck: patchVersion from %s to %s", currentVersion, patchVersion);
                checkResult = true;
            } else {
                TinkerLog.i(TAG, "VersionCheck: target version %d is not latest. current version is %d", patchVersion, currentVersion);
                checkResult = false;
            }
        }
        return checkResult;
    }

    /**
     * A null patch version reads as 0, so any positive patch version counts as newer in
     * checkVersion.
     */
    public final Integer getPatchVersion() {
        return patchVersion == null ? 0 : patchVersion;
    }

    /**
     * An unset ABI reads as "unknown" so callers never receive null.
     */
    public final String getAbi() {
        return abi == null ? "unknown" : abi;
    }

    public final Integer getCrashTimes() {
        return crashTimes == null ? 0 : crashTimes;
    }

    public final Integer getRetryTimes() {
        return retryTimes == null ? 0 : retryTimes;
    }

    public final String getPatchMd5() {
        return patchMd5 == null ? "" : patchMd5;
    }

    public final String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    /**
     * Unlike the getters above, this and getGray return the raw field, which is null until a
     * record has been loaded or written.
     */
    public final String getUuid() {
        return uuid;
    }

    public final Integer getGray() {
        return gray;
    }


}
