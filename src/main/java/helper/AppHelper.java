/*
 * Static typed getters and setters over one SharedPreferences file; each pair shares a key, and
 * the getter returns its default until the setter runs. init must run first, because every
 * accessor reads the static prefs; MainApplication calls it at process start. Setters use apply,
 * so the next getter sees the value at once while the disk write happens in the background.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's saved settings, kept in SharedPreferences that init gives it at start-up.
 */
public class AppHelper {

    /**
     * Null until init runs.
     */
    static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    // Pro means ad-free.
    public static boolean isAdFree() {
        return prefs.getBoolean("pro", false);
    }

    /**
     * Shares the "pro" key with isAdFree, so unlocking also hides ads and turns on full-size
     * previews.
     */
    public static void setProUnlocked(boolean value) {
        prefs.edit().putBoolean("pro", value).apply();
    }

    public static int getTextColor() {
        return prefs.getInt("text_color", Color.BLACK);
    }

    public static void setTextColor(int color) {
        prefs.edit().putInt("text_color", color).apply();
    }

    public static int getFontIndex() {
        return prefs.getInt("font", 0);
    }

    public static void setFontIndex(int index) {
        prefs.edit().putInt("font", index).apply();
    }

    public static boolean isShadowEnabled() {
        return prefs.getBoolean("shadow", false);
    }

    public static void setShadowEnabled(boolean value) {
        prefs.edit().putBoolean("shadow", value).apply();
    }

    // The effects' lock labels as Arrays.toString wrote them, "" when none are saved.
    public static String getSavedLabels() {
        return prefs.getString("labels", "");
    }

    public static void saveLabels(String labels) {
        prefs.edit().putString("labels", labels).apply();
    }

    public static boolean isSecondaryMode() {
        return prefs.getBoolean("mode", false);
    }

    /**
     * Writes the same "mode" key that isSecondaryMode reads.
     */
    public static void setDefaultValue(boolean value) {
        prefs.edit().putBoolean("mode", value).apply();
    }

    // With no ads to leave room for, the preview fills the page.
    public static boolean isFullSizePreview() {
        return isAdFree();
    }
}
