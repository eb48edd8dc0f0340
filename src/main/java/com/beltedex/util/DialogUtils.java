package com.beltedex.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.cocoband.download.ApkDownloader;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.watchassistant.R;

/**
 * The app's shared dialogs.
 */
public class DialogUtils {

    /**
     * The loading dialog shown last, and where it was shown.
     */
    private static LoadingDialog loading;
    private static Context loadingContext;

    /**
     * Shows a loading dialog the user can't dismiss, with a message (or none).
     */
    public static LoadingDialog showLoadingDialog(Context context, String message) {
        loading = new LoadingDialog(context, message);
        loadingContext = context;
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        return loading;
    }

    /**
     * Closes the loading dialog shown last, if it belongs to that activity.
     */
    public static void dismissLoading(Activity activity) {
        if (loading != null && loadingContext == activity && loading.isShowing()) {
            loading.dismiss();
        }
    }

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
}
