/*
 * Handles the vibrate checkbox. The summary is set to the true or false text to match the new
 * value, and the flag is saved under "vibrate" in the named preferences file with a synchronous
 * commit.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.zhui.client3335973.LocalSettingsActivity;
import cn.zhui.client3335973.R;

public final class VibratePreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private CheckBoxPreference preference;

	public VibratePreferenceListener(LocalSettingsActivity activity,
			CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		this.preference.setSummary(((Boolean) newValue).booleanValue() ? this.activity
				.getString(R.string.lvpn_summary_true)
				: this.activity.getString(R.string.lvpn_summary_false));
        this.activity.getSharedPreferences("cn.zhui.client3335973_preferences", Context.MODE_PRIVATE).edit().putBoolean("vibrate", ((Boolean) newValue).booleanValue()).commit();
		// Returning true lets the checkbox keep its new state.
		return true;
	}
}
