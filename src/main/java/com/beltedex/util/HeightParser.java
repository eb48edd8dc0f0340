package com.beltedex.util;

import com.beltedex.App;
import com.beltedex.watchassistant.R;

public class HeightParser {
    /**
     * 公制时保留一位小数；英制时把“x英尺y英寸”换算为英尺
     */
    public static double parseHeightText(String heightu) {
        double heightLast;
        if (NetworkUtils.isMetric()) {
            // Keeps one digit after the dot by truncating, not rounding: "170.56" gives 170.5. The
            // text must contain a dot.
            heightLast = Double.parseDouble(heightu.substring(0,
                    heightu.indexOf(".") + 2));
        } else {
            String feet = heightu.substring(0,
                    heightu.lastIndexOf(App.getContext().getString(R.string.foot)));
            String inch_string = App.getContext().getString(R.string.foot);
            int start = heightu.lastIndexOf(inch_string);
            // The inch digits lie between the last foot marker and the inch marker.
            String inch = heightu.substring(start + inch_string.length(),
                    heightu.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            // Inches are converted to feet, so 5 ft 6 in gives 5.5.
            heightLast = Double.parseDouble(feet) + Double.parseDouble(inch) / 12;
        }
        return heightLast;
    }

    public static double truncateToOneDecimal(String heightu) {
        return Double.parseDouble(heightu.substring(0, heightu.indexOf(".") + 2));
    }
}
