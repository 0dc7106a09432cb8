/*
 * Checks that formatCount leaves 9999 as plain digits and turns 10000 and up into units of ten
 * thousand with one decimal, e.g. 12345 → 1.2345 → 1.2w.
 */
package com.welrivo.music;

import static org.junit.Assert.assertEquals;

import com.welrivo.music.common.util.NumberFormatUtils;

import java.util.Locale;

import org.junit.Test;

public class NumberFormatTest {

    @Test
    public void countsFromTenThousandUpAreShownInUnitsOfTenThousand() {
        Locale saved = Locale.getDefault();
        // Locale.US fixes the decimal point as a dot; finally restores the old default so other
        // tests keep theirs.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("9999", NumberFormatUtils.formatCount(9999));
            assertEquals("1.0w", NumberFormatUtils.formatCount(10000));
            assertEquals("1.2w", NumberFormatUtils.formatCount(12345));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
