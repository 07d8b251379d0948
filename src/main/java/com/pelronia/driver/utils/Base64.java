/*
 * Decodes Base64 text to bytes using the Android decoder with DEFAULT flags.
 */
package com.pelronia.driver.utils;

/**
 * Base64解码
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
