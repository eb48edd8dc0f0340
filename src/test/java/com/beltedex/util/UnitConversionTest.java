/*
 * Checks the unit conversions between metric and imperial height, weight and distance. It also
 * checks that decimal formatting cuts off extra digits instead of rounding them.
 */
package com.beltedex.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UnitConversionTest {

    @Test
    public void heightConvertsBetweenCentimetresAndFeetBothWays() {
        // 170 cm is 66.93 inches: 5 feet with 6.93 inches left, which comes out as 7. The float
        // and double versions must agree.
        assertEquals(Arrays.asList(5, 7), UnitConverter.toFeetAndInches(170f));
        assertEquals(Arrays.asList(5, 7), UnitConverter.toFeetAndInches(170.0));
        // 5.5 feet times 30.48 cm gives 167.64 cm.
        assertEquals(167.64f, UiUtils.feetToCm(5.5f), 0.001f);
    }

    @Test
    public void weightAndDistanceConvertBothWays() {
        assertEquals(154.32f, UiUtils.kgToPounds(70f), 0.01f);
        assertEquals(70f, UiUtils.poundsToKg(UiUtils.kgToPounds(70f)), 0.001f);
        assertEquals(6.2137f, UiUtils.kmToMiles(10f), 0.001f);
    }

    @Test
    public void decimalsAreTruncatedNotRounded() {
        assertEquals("3.14", UiUtils.formatTwoDecimals(3.149f));
        // 2.99 gives "2.9", where rounding would give "3.0".
        assertEquals("2.9", UiUtils.formatOneDecimal(2.99f));
    }
}
