/*
 * Thin wrapper over one private SharedPreferences file used for boolean flags: put stores a value,
 * contains checks presence and remove deletes a key. Writes use apply, so they reach memory at
 * once and disk later.
 */
package raltario.asry.com.ruraltourism;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    //应用的偏好文件
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
