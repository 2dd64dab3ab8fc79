/*
 * Serializes objects to JSON through one shared Gson instance, using the given Type for generic
 * sources.
 */
package lib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
