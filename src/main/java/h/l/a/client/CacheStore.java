/*
 * Singleton holder of a two-level map keyed by string, then by any object.
 */
package h.l.a.client;

import java.util.HashMap;

public class CacheStore {
    public  HashMap<String, HashMap<Object, Object>> cache = new HashMap<>();

    public static class InstanceHolder {
        public static final CacheStore INSTANCE = new CacheStore();
    }

}
