/*
 * Wraps SharedPreferences. Each put opens its own editor and commits it, so one call writes one
 * key before returning; getString reads straight from the preferences.
 */
package unnamed;

import android.content.SharedPreferences;

/** Writes single settings at once. */
public final class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final void putString(String key, String value) {
        // commit blocks the calling thread until the write finishes, and its boolean result is
        // ignored here.
        prefs.edit().putString(key, value).commit();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
