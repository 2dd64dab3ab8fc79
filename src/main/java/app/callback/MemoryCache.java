/*
 * Two-level in-memory map from a path to a tag to a value. put creates the inner map on first use,
 * get returns null when either level is missing, and remove drops every tag under a path at once.
 */
package app.callback;

import android.text.TextUtils;

import java.util.HashMap;

public class MemoryCache<T> {
    public HashMap<String, HashMap<Object, T>> cache = new HashMap<>();

    public void put(String path, Object tag, T model) {
        HashMap<Object, T> map = cache.get(path);
        if (map == null) {
            map = new HashMap<>();
            cache.put(path, map);
        }
        map.put(tag, model);
    }

    /**
     * A stored null cannot be told apart from a missing entry, since both return null.
     */
    public T get(String path, Object tag) {
        if (cache != null && cache.get(path) != null && cache.get(path).get(tag) != null) {
            return cache.get(path).get(tag);
        } else {
            return null;
        }
    }

    /**
     * Null or empty keys are ignored.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (cache != null) {
            HashMap<Object, T> map = cache.get(key);
            if (map != null) {
                map.clear();
            }
            cache.remove(key);
        }
    }
}
