/*
 * Turns a request object into a string map by reflection. It walks from the object's runtime class
 * up through its superclasses for as long as they are still BaseVo types, so Object and other
 * ancestors contribute nothing.
 */
package com.pelronia.driver.utils;

import com.pelronia.driver.base.BaseVo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数工具
 */
public class HttpUtil {

    /**
     * 把Vo（含父类直到BaseVo）的非静态字段转成请求参数：key为字段名，value为String.valueOf(值)，值为null的字段不放入
     */
    public static Map<String, String> convertVo2Params(BaseVo vo) {
        Map<String, String> params = new HashMap<>();
        Class<?> clazz = vo.getClass();
        // BaseVo itself passes this test, so its own fields are included. The loop stops at its
        // superclass.
        while (clazz != null && BaseVo.class.isAssignableFrom(clazz)) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // 子类字段优先
                if (params.containsKey(field.getName())) {
                    continue;
                }
                // The fields are typically private, so reflective access has to be enabled before
                // reading.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(vo);
                } catch (IllegalAccessException e) {
                    // A reflective read failure is rethrown unchecked, so callers are not forced
                    // to catch it.
                    throw new IllegalStateException(e);
                }
                // Primitive fields are boxed and never null, so an int of 0 is sent as "0". A null
                // object field leaves no key at all.
                if (value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }
}
