/*
 * Checks for a newer app build from two sources and shows an update dialog on the held activity
 * when one is found. requestLatestVersion sends a Volley GsonRequest: a parsed LastVersion reaches
 * onResponse and handleLatestVersion, and errors are only logged. checkReleaseVersion instead
 * fetches one fixed VersionRelease record in the background. It then compares that record's
 * versionCode with the installed one from getVersionCode. Both paths use the activity passed to
 * the constructor.
 */
package com.beltedex.cocoband.download;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.beltedex.App;
import com.beltedex.net.GsonRequest;
import com.beltedex.util.DialogUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.cocoband.mvp.model.bean.LastVersion;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.watchassistant.R;

import java.lang.ref.WeakReference;

public class UpdateChecker implements Response.ErrorListener, Response.Listener<LastVersion> {
    private Activity activity;

    @Override
    public void onResponse(LastVersion response) {
        handleLatestVersion(response);
    }

    public UpdateChecker(Activity activity) {
        this.activity = new WeakReference<>(activity).get();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.logFromObject(this, "error >>>>>>>>> " + error.getMessage());
    }

    /**
     * The dialog shows only when the remote build is strictly greater than the installed
     * versionCode. For example, remote 42 against local 41 shows it, while 41 or lower does
     * nothing.
     */
    public void handleLatestVersion(LastVersion latestVersion) {
        if (latestVersion.getBuild() > getVersionCode()) {
            DialogUtils.showUpdateDialog(activity, latestVersion.getVersionShort(), latestVersion.getChangelog(), latestVersion.getInstallUrl());
        }
    }

    public void requestLatestVersion() {
        RequestQueue queue = Volley.newRequestQueue(activity);
        GsonRequest<LastVersion> gsonRequest = new GsonRequest<>("https://api.fir.im/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN",
                LastVersion.class, null, this, this);
        queue.add(gsonRequest);
    }

    /**
     * If the package lookup fails, the stack trace is printed and 0 is returned, so any positive
     * remote version counts as newer.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * noRemind marks a silent check: it honours a version the user chose to skip and suppresses
     * the no-new-version toast. With false, an up-to-date result shows that toast.
     */
    public void checkReleaseVersion(boolean noRemind) {
        AVQuery<AVObject> releaseVersionQuery = new AVQuery<>("VersionRelease");
        releaseVersionQuery.getInBackground("5995312761ff4b0058bb97de", new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                if (e == null && avObject != null) {
                    int versionCode = avObject.getInt("versionCode");
                    String versionName = avObject.getString("versionName");
                    String releaseLog = avObject.getString("releaseLog");
                    String releaseLogEN = avObject.getString("releaseLogEN");
                    AVFile apkFile = avObject.getAVFile("apk");
                    int localVersionCode = getVersionCode();
                    // Skipped only when the stored no-remind name equals this release's
                    // versionName exactly, so a different version name prompts again.
                    if (noRemind && SettingsStore.getNoRemindUpdate().equals(versionName)) {
                        // the user asked not to be reminded about this version again
                    } else {
                        if (versionCode <= localVersionCode) {
                            if (!noRemind)
                                UiUtils.showToast(R.string.no_new_version);
                        } else {
                            // Chinese locales get releaseLog and all others get releaseLogEN. A
                            // missing apk file gives an empty download URL.
                            if (UiUtils.isChineseLocale()) {
                                DialogUtils.showUpdateDialog(activity, versionName, releaseLog, apkFile != null ? apkFile.getUrl() : "");
                            } else {
                                DialogUtils.showUpdateDialog(activity, versionName, releaseLogEN, apkFile != null ? apkFile.getUrl() : "");
                            }
                        }
                    }
                } else {
                    // A failed or empty lookup is only logged, and no toast or dialog appears.
                    DebugLog.logFromObject(this, String.valueOf(e));
                }
            }
        });
    }

}
