/*
 * Typed reads and writes over the default shared preferences, under the same keys the settings
 * screen stores. Each getter reads the preferences anew.
 */
package com.zennolix.securitymasterpro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * The settings that MainActivity writes.
 */
public class ShareUtils {

    private SharedPreferences mSharedPreferences;

    public ShareUtils(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getPasscode() {
        return mSharedPreferences.getString("passcode", "");
    }

    public Set<String> getLockedApps() {
        return mSharedPreferences.getStringSet("locked_apps", Collections.<String>emptySet());
    }

    // -1: relock after the screen is locked, 0: after 3 minutes, 1: every time
    public int getTypeRelock() {
        // List preferences store strings, hence the parse. An unset key reads as -1, and a value
        // that is not a number throws NumberFormatException.
        return Integer.parseInt(mSharedPreferences.getString("type_relock", "-1"));
    }

    public boolean isShowHint() {
        return mSharedPreferences.getBoolean("show_hint", true);
    }

    public int getCountCorrect() {
        return mSharedPreferences.getInt("count_correct", 0);
    }

    public void addCountCorrect() {
        // Reads and then writes. apply updates the in-memory value at once and saves it to disk in
        // the background.
        mSharedPreferences.edit().putInt("count_correct", getCountCorrect() + 1).apply();
    }

    public void resetCountCorrect() {
        mSharedPreferences.edit().putInt("count_correct", 0).apply();
    }
}
