package com.beltedex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 公制与英制转化
 * 英制长度：foot=0.3048m; inch=0.0254m
 */
public class UnitConverter {
    public static List<Integer> toFeetAndInches(float heightCm) {
        // The constant product is about 0.3937 inches per centimetre. 170 cm gives 66.93, rounded
        // to 67, which yields [5, 7].
        float inchesOri = 0.3937008F * heightCm * 0.0833333F * 12.0F;
        int inches = (int) Math.rint(inchesOri);
        int mHeightFeet = inches / 12;
        int mHeightInch = inches % 12;
        List<Integer> list = new ArrayList<>();
        list.add(mHeightFeet);
        list.add(mHeightInch);
        return list;
    }

    public static List<Integer> toFeetAndInches(double heightCm) {
        int INCHES = 12;
        // Converts the centimetres to whole inches and splits them into whole twelves and a
        // remainder. 170 cm gives 67 inches, which yields [5, 7].
        int mHeightFeet = (int) Math.rint(heightCm / 2.54);
        int mHeightInch = mHeightFeet % INCHES;
        mHeightFeet /= INCHES;

        List<Integer> list = new ArrayList<>();
        list.add(mHeightFeet);
        list.add(mHeightInch);
        return list;
    }
}
