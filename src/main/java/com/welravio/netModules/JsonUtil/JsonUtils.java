/*
 * Thin static wrappers over fastjson: toString writes any object as JSON text, and toObject parses
 * JSON into the given class.
 */
package com.welravio.netModules.JsonUtil;

import com.alibaba.fastjson.JSON;

/**
 * <p>JSON与对象的相互转换</p>
 */

public class JsonUtils {

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
