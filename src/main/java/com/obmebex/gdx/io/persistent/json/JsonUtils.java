/*
 * Converts objects to and from JSON text through one shared libgdx Json instance, which is set at
 * class load to ignore unknown fields. Strings pass through both directions untouched.
 * Serialization failures either propagate or are logged and turned into null, depending on
 * GdxConfig.debugEnabled. In debug mode toJson first checks the object with isJsonSerializable,
 * which accepts boxed primitives, strings, lists, maps and Recordable types that declare a
 * no-argument constructor.
 */
package com.obmebex.gdx.io.persistent.json;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.log.ExceptionLogger;
import com.obmebex.gdx.record.Recordable;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

/**
 * Json 生成和解析
 */
public class JsonUtils {

    private static Json json = new Json();

    static {
        // Lets data that carries fields the target class no longer has still load instead of
        // failing.
        json.setIgnoreUnknownFields(true);
    }

    /**
     * 按照JSON格式序列化
     *
     * @param obj 需要序列化的对象，必须是JSON可序列化
     */
    public static String toJson(Object obj) {
        String res = null;

        if (obj != null) {
            // A String is returned as is rather than quoted, so it must be read back with fromJson
            // and String.class.
            if (obj instanceof String) {
                res = (String) obj;
            } else {
                // The check only runs in debug builds; release builds hand any object straight to
                // the serializer.
                if (GdxConfig.debugEnabled && !isJsonSerializable(obj)) {
                    throw new SerializationException(obj + " is not valid for json deserialization");
                }

                res = json.toJson(obj);
            }
        }

        return res;
    }

    /**
     * 按照JSON反序列化
     *
     * @param clazz 期望反序列化后的对象
     * @param data  序列化后的数据
     */
    public static <T> T fromJson(Class<T> clazz, String data) {
        return fromJson(clazz, null, data);
    }

    /**
     * @param elementType 集合元素的类型，其他对象为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(Class<T> clazz, Class<?> elementType, String data) {
        T result = (T) data;

        // Strings skip parsing and come back as the raw data, matching how toJson writes them.
        if (!clazz.getName().equals("java.lang.String")) {
            try {
                result = json.fromJson(clazz, elementType, data);
            } catch (SerializationException e) {
                if (GdxConfig.debugEnabled) {
                    throw e;
                }
                ExceptionLogger.log(e);
                result = null;
                data = null;
            }
        }

        return result;
    }

    public static boolean isJsonSerializable(Object o) {
        boolean result = true;
        if (!isJsonPrimitive(o)) {
            if (o instanceof Recordable) {
                Class<?> clazz = o.getClass();
                for (Constructor<?> c : clazz.getDeclaredConstructors()) {
                    if (c.getParameterTypes().length == 0) {
                        return true;
                    }
                }
                result = false;
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean isJsonPrimitive(Object o) {
        return o instanceof Boolean ||
                o instanceof Short ||
                o instanceof Integer ||
                o instanceof Long ||
                o instanceof Float ||
                o instanceof Double ||
                o instanceof String ||
                o instanceof List ||
                o instanceof Map;
    }

}
