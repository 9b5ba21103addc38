/*
 * Thin wrapper over one private preferences file shared by all callers. Reads give null for a
 * missing key. Writes use apply, so they return before the file is saved, but later reads already
 * see the new values.
 */
package cn.syremex.hhdb.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values: the login ("UID", "CODE") and the cart ("CAR_LIST", "CAR_NUM").
 */
public class SharedPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hhdb", Context.MODE_PRIVATE);
    }

    public static String read(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void write(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void writeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void clearUser(Context context) {
        prefs(context).edit().remove("UID").remove("CODE").apply();
    }
}
