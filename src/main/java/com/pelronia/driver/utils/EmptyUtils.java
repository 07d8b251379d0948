/*
 * Tests whether an object holds something. Null is empty; text, collections, maps and arrays are
 * judged by length or size; every other object counts as not empty.
 */
package com.pelronia.driver.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class EmptyUtils {

    /**
     * 不为null，且字符串、集合、Map、数组不为空时返回true
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            // Only the length is checked, so a string of spaces such as " " counts as not empty.
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) > 0;
        }
        // Other types are never inspected, e.g. Integer 0 or Boolean false both return true.
        return true;
    }
}
