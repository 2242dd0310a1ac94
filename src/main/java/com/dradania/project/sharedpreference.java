/*
 * Reads and writes one string flag in the app's private preferences file, which every instance
 * opens by the same name.
 */
package com.dradania.project;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-run flag: "FIRST" until the policy is accepted.
 */
public class sharedpreference {
    private static final String PREFS_NAME = "com.dradania.project";
    private static final String APP_RUN_FIRST = "AppRunFirst";
    private SharedPreferences preferences;

    public sharedpreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAppRunFirst() {
        return preferences.getString(APP_RUN_FIRST, "FIRST");
    }

    public void setAppRunFirst(String value) {
        // apply() updates the in-memory value at once and writes to disk later, so a
        // getAppRunFirst call right after sees the new value.
        preferences.edit().putString(APP_RUN_FIRST, value).apply();
    }
}
