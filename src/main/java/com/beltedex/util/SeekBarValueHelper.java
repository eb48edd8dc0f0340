package com.beltedex.util;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the value a seek bar's label shows, e.g. 7.5 from "7.5 hours".
 */
public class SeekBarValueHelper {

    /**
     * Optional minus and fraction. Only a dot counts as a decimal point, so "7,5 hours" reads as
     * 7.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * The label's first number, or 0 when it shows none.
     */
    public static double getValue(TextView label) {
        Matcher number = NUMBER.matcher(label.getText());
        return number.find() ? Double.parseDouble(number.group()) : 0;
    }
}
