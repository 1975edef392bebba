/*
 * Debounces taps: clickByMistake returns true within 800 ms of the last accepted tap, otherwise
 * records the time and returns false.
 */
package com.norreno.zyt.utils;

public class Utils {
    private static long lastClickTime;

    public static boolean clickByMistake() {
        boolean flag = true;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 800) {
            return flag;
        }
        flag = false;
        lastClickTime = currentTime;
        return flag;
    }
}
