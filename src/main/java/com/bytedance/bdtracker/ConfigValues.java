/*
 * Holds two static integers, both starting at zero, readable only through their static getters.
 */
package com.bytedance.bdtracker;

public class ConfigValues {
    private static int firstValue = 0;
    private static int secondValue;

    public static int getSecondValue() {
        return secondValue;
    }

    public static int getFirstValue() {
        return firstValue;
    }

}
