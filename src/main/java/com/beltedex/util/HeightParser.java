/*
 * Converts a displayed height text into a number, and picks metric or imperial parsing from
 * NetworkUtils.isMetric().
 */
package com.beltedex.util;

import com.beltedex.App;
import com.beltedex.watchassistant.R;

public class HeightParser {
    /**
     * 公制时保留一位小数；英制时把“x英尺y英寸”换算为英尺
     */
    public static double parseHeightText(String heightText) {
        double heightLast;
        if (NetworkUtils.isMetric()) {
            // Keeps everything up to one digit after the first dot without rounding, so "172.58"
            // gives 172.5; the text needs a dot followed by at least one character.
            heightLast = Double.parseDouble(heightText.substring(0,
                    heightText.indexOf(".") + 2));
        } else {
            String feet = heightText.substring(0,
                    heightText.lastIndexOf(App.getContext().getString(R.string.foot)));
            String footMarker = App.getContext().getString(R.string.foot);
            int start = heightText.lastIndexOf(footMarker);
            String inch = heightText.substring(start + footMarker.length(),
                    heightText.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            // Feet are the text before the last foot marker, and inches are the text between it
            // and the last inch marker; 5 feet 6 inches gives 5 + 6/12 = 5.5.
            heightLast = Double.parseDouble(feet) + Double.parseDouble(inch) / 12;
        }
        return heightLast;
    }

    public static double truncateToOneDecimal(String heightText) {
        return Double.parseDouble(heightText.substring(0, heightText.indexOf(".") + 2));
    }
}
