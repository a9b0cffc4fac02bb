/*
 * Reads and writes one private SharedPreferences file named creative_center, reached through the
 * application held by CreativeCenterUtils, so every call needs that application to be set. Typed
 * pairs store the material version, the MIDI mode and four editing start times. The two hint flags
 * can only be set to true here. Each write uses apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.melberix.creativecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melberix.creativecenter.CreativeCenterUtils;

/**
 * The editor's own preferences: flags, the material version last seen, the MIDI editor's mode and
 * the start times of sketch and material editing.
 */
public class SpUtils {
    private static SharedPreferences prefs() {
        // The file is looked up on every call, and the platform hands back the same instance for
        // the same name.
        return CreativeCenterUtils.getInstance().getApplication().getSharedPreferences("creative_center", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getSavedMaterialVersion() {
        // Returns 0 when no version has ever been saved.
        return prefs().getInt("material_version", 0);
    }

    public static void setSavedMaterialVersion(int version) {
        prefs().edit().putInt("material_version", version).apply();
    }

    public static int getMidiMode() {
        // Returns 1 until a mode has been set.
        return prefs().getInt("midi_mode", 1);
    }

    public static void setMidiMode(int mode) {
        prefs().edit().putInt("midi_mode", mode).apply();
    }

    public static long getRoleSketchStart() {
        // A value of 0 means no start time has been recorded. The three getters that follow share
        // this default.
        return prefs().getLong("role_sketch_start", 0);
    }

    public static void setRoleSketchStart(long time) {
        prefs().edit().putLong("role_sketch_start", time).apply();
    }

    public static long getBgSketchStart() {
        return prefs().getLong("bg_sketch_start", 0);
    }

    public static void setBgSketchStart(long time) {
        prefs().edit().putLong("bg_sketch_start", time).apply();
    }

    public static long getRoleMaterialEditStart() {
        return prefs().getLong("role_material_edit_start", 0);
    }

    public static void setRoleMaterialEditStart(long time) {
        prefs().edit().putLong("role_material_edit_start", time).apply();
    }

    public static long getBgMaterialEditStart() {
        return prefs().getLong("bg_material_edit_start", 0);
    }

    public static void setBgMaterialEditStart(long time) {
        prefs().edit().putLong("bg_material_edit_start", time).apply();
    }

    public static boolean isDownloadTipShown() {
        // This stays false until setDownloadTipShown is called, and nothing here clears it.
        return getBoolean("download_tip_shown", false);
    }

    public static void setDownloadTipShown() {
        putBoolean("download_tip_shown", true);
    }

    public static boolean isNewThemeHintShown() {
        return getBoolean("new_theme_hint_shown", false);
    }

    public static void setNewThemeHintShown() {
        putBoolean("new_theme_hint_shown", true);
    }
}
