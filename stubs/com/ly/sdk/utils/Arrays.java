/* Stand-in for the LYSDK host framework's array helper. */
package com.ly.sdk.utils;

public class Arrays {

    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
