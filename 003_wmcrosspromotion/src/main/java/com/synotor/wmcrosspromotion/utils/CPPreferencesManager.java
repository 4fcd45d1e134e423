/*
 * Reads and writes long values in a single private SharedPreferences file that is shared by every
 * key.
 */
package com.synotor.wmcrosspromotion.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CPPreferencesManager {

    private static final String PREFERENCES_NAME_DEF = "wm_cp_manager_def";

    public static long getValue(Context context, final String key, long defvalue) {
        long value = 0;
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME_DEF, Context.MODE_PRIVATE);
        try {
            // getLong throws ClassCastException if the key holds a non-long value; the catch then
            // returns the default.
            value = preferences.getLong(key, defvalue);
        } catch (Exception e) {
            e.printStackTrace();
            value = defvalue;
        }
        return value;
    }

    public static void saveValue(Context context, final String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCES_NAME_DEF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(key, value);
        // commit writes synchronously, so a getValue right after sees the new value.
        editor.commit();
    }
}
