/*
 * Wraps one private-mode SharedPreferences file per name, created lazily from App.instance and
 * cached in a static map; getInstance() with no argument uses the file named SpUtils.
 */
package app.user.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltavik.tinkme.base.App;

import java.util.HashMap;
import java.util.Map;

public class SpUtils {

    public SharedPreferences preferences;

    public SpUtils(String spFileName) {
        preferences = App.instance.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    public static Map<String, SpUtils> instances = new HashMap<>();

    public static SpUtils getInstance() {
        return getInstance("SpUtils");
    }

    /**
     * Keeps one instance per file name. App.instance must be set before the first call.
     */
    public static SpUtils getInstance(String spFileName) {
        SpUtils spUtils = instances.get(spFileName);
        if (spUtils == null) {
            spUtils = new SpUtils(spFileName);
            instances.put(spFileName, spUtils);
        }
        return spUtils;
    }

    /**
     * Returns defValue when key was never stored.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
