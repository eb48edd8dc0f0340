package com.beltedex.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.cocoband.download.ApkDownloader;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.watchassistant.R;

/**
 * The app's shared dialogs.
 */
public class DialogUtils {

    /**
     * Offers a new release: "update" downloads its APK, "don't remind" skips this version from
     * then on.
     */
    public static void showUpdateDialog(final Activity activity, final String versionName, String changelog, final String apkUrl) {
        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.new_version, versionName))
                .content(changelog == null ? "" : changelog)
                .positiveText(R.string.update_now)
                .negativeText(R.string.no_remind)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ApkDownloader.getInstance().downloadApk(activity, apkUrl);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SettingsStore.setNoRemindUpdate(versionName);
                    }
                })
                .show();
    }

    private static LoadingDialog loading;

    /**
     * Shows a waiting dialog with the message (a default one when null) and returns it.
     */
    public static LoadingDialog showLoadingDialog(Activity activity, String message) {
        loading = new LoadingDialog(activity, message != null ? message : activity.getString(R.string.loading));
        loading.show();
        return loading;
    }

    /**
     * The waiting dialog of a page that loads; the caller cancels it when done.
     */
    public static LoadingDialog showProgressDialog(Activity activity, String message) {
        return showLoadingDialog(activity, message);
    }

    /**
     * Closes the waiting dialog shown last, if it belongs to that activity.
     */
    public static void dismissLoading(Activity activity) {
        if (loading != null && loading.getOwnerActivity() == activity) loading.dismiss();
    }
}
