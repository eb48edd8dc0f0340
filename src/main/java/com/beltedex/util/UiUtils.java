/*
 * Gathers small UI helpers: number formatting, coloured and sized text spans, dp and pixel
 * conversion, dialogs and toasts, locale checks, imperial and metric factors, and an HMAC-SHA1
 * signature. The methods are independent static calls. The toast overloads without a Context fall
 * back to the application context from App.
 */
package com.beltedex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.App;
import com.beltedex.watchassistant.R;

import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UiUtils {

    /**
     * Truncates toward zero instead of rounding: 3.456 becomes 345 and then 3.45, and -1.239
     * becomes -1.23; trailing zeros are dropped, so 2.5 prints as 2.5.
     */
    public static String formatTwoDecimals(float f) {
        return String.valueOf((int) (f * 100) / 100f);
    }

    public static String formatOneDecimal(float f) {
        return String.valueOf((int) (f * 10) / 10f);
    }

    /**
     * Colour and size cover the characters from start up to but not including end. The size is in
     * pixels, and indices outside the text make setSpan throw.
     */
    public static SpannableString buildColorSizeText(String info, int color, int size, int start, int end) {
        SpannableString span = new SpannableString(info);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(size);
        span.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    public static float pxToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 is the baseline density, so on a 480 dpi screen 90 px gives 160*90/480 = 30 dp.
        float dp = DisplayMetrics.DENSITY_DEFAULT * px / metrics.densityDpi;
        return dp;
    }

    public static int dpToPxInt(int dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 7 dp at 240 dpi
        // is 10.5, plus 0.5 gives 11.
        return (int) (context.getResources().getDisplayMetrics().densityDpi * dp / 160.0F + 0.5f);
    }

    public static void showMaterialDialog(Context context, String title, String content) {
        new MaterialDialog.Builder(context).title(title).content(content).positiveText(R.string.ok).positiveColor(context.getResources().getColor(R.color.azure)).show();
    }

    public static MaterialDialog createViewDialog(Context context, View view) {
        return new MaterialDialog.Builder(context).customView(view, false).build();
    }

    public static String getAppVersionName(Activity activity) {
        String versionName = null;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package manager cannot find this app's own package.
        return versionName;
    }

    public static boolean isChineseLocale() {
        String language = Locale.getDefault().getLanguage();
        // Matches Chinese for any region, because only the language code is compared.
        return language != null && language.trim().equals("zh");
    }

    public static SpannableString buildColorSizeSpan(String info, int color, int size, int start, int end) {
        SpannableString span = new SpannableString(info);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String formatDuration(int minutes) {
        int hours = 0, m = 0;
        m = minutes % 60;
        // Splits minutes into whole hours and the rest: 135 gives 2 hours and 15 minutes, shown as
        // "2h15m" outside China. The hour part is left out when it is 0.
        hours = (minutes - m) / 60;
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String sleep;
        // Only the device country is checked, so Chinese-language devices with another country get
        // the short English units.
        if (country.equals(Locale.CHINA.getCountry())) {
            if (hours == 0) {
                sleep = m + "分钟";
            } else {
                sleep = hours + "小时" + m + "分钟";
            }
        } else {
            if (hours == 0) {
                sleep = m + "m";
            } else {
                sleep = hours + "h" + m + "m";
            }
        }
        return sleep;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void showToast(int resId) {
        showToast(App.getContext(), resId);
    }

    public static void showToast(String str) {
        showToast(App.getContext(), str);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 公里/千米换算为迈。
     */
    public static float kmToMiles(float km) {
        return km * 0.6213712F;
    }

    //磅换算成千克、公斤
    public static float poundsToKg(float pound) {
        return pound * 0.4535924F;
    }

    public static float kgToPounds(float kg) {
        return kg * 2.2046225F;
    }

    /**
     * Multiplies by 30.48, the number of centimetres in one foot, so 2 gives 60.96.
     */
    public static float feetToCm(float inch) {
        return inch * 30.48F;
    }

    /**
     * Key and message are both encoded as UTF-8 before signing, and ByteEncoder.encode turns the
     * raw MAC bytes into text. Any exception is printed and yields an empty string.
     */
    public static String hmacSha1(String baseString, String macKey) {
        String ret = "";
        try {
            byte[] keyBs = macKey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBs, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(baseString.getBytes("UTF-8"));
            ret = ByteEncoder.encode(rawHmac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
