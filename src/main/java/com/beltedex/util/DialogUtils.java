package com.beltedex.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.cocoband.download.ApkDownloader;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.ValueCallback;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.widget.widget.LoadingDialog;
import com.beltedex.watchassistant.R;

import java.util.Calendar;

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
        // A null message falls back to the loading string. The new dialog replaces the remembered
        // one; one shown earlier is not closed here, so dismissLoading can no longer reach it.
        loading = new LoadingDialog(context, message != null ? message : context.getString(R.string.loading));
        loadingContext = context;
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        return loading;
    }

    /**
     * Closes the loading dialog shown last, if it belongs to that activity.
     */
    public static void dismissLoading(Activity activity) {
        // Compared by identity: only the activity that showed the last dialog closes it. A call
        // from another activity, or for a dialog already gone, does nothing.
        if (loading != null && loadingContext == activity && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Offers a new release: "update" downloads its APK, "don't remind" skips this version from
     * then on.
     */
    public static void showUpdateDialog(final Activity activity, final String versionName, String changelog, final String apkUrl) {
        // A null changelog shows as empty content.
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
                        // Saves the offered version name, exactly as given, as the one not to
                        // remind about.
                        SettingsStore.setNoRemindUpdate(versionName);
                    }
                })
                .show();
    }

    /**
     * Asks for a date, today preselected; the callback gets the day picked (local midnight).
     */
    public static void showDatePicker(Activity activity, final ValueCallback<Long> callback) {
        // Today by the phone's clock and time zone. Calendar's month is 0-based, as the picker's
        // is.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // month arrives 0-based (March is 2) and is passed on unchanged.
                callback.done(DateUtils.getDateMillis(year, month, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Asks for a weight, prefilled with the number of current; the callback gets the number
     * entered followed by the unit (kg when metric, else lb). decimal allows a fractional value.
     */
    public static void showInputDialog(boolean metric, String current, boolean decimal, Activity activity,
                                       final ApiCallback<String> callback) {
        final String unit = activity.getString(metric ? R.string.kg : R.string.lb);
        // Strips the unit so the field holds just the number: "61.5kg" prefills "61.5". Text in
        // the other unit, or null, is prefilled as it is.
        String number = current != null && current.endsWith(unit) ? current.substring(0, current.length() - unit.length()) : current;
        // allowEmptyInput false keeps the positive button off while the field is empty. Without
        // decimal the keyboard offers no decimal point.
        new MaterialDialog.Builder(activity)
                .title(metric ? R.string.weight_hint : R.string.weight_inch_hint)
                .inputType(decimal ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER)
                .input(null, number, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Trimmed, then the unit appended: " 150.5 " gives "150.5lb" when not
                        // metric. Input of spaces only gives the bare unit.
                        callback.done(input.toString().trim() + unit);
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }
}
