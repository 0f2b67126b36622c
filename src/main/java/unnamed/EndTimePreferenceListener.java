/*
 * Handles a change of the end-time list setting. The summary becomes the chosen value followed by
 * the listpreference_summary string, and the value is saved under "endtime" in the named
 * preferences file with a synchronous commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.zhui.client3335973.LocalSettingsActivity;
import cn.zhui.client3335973.R;

public final class EndTimePreferenceListener implements Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private ListPreference preference;

	public EndTimePreferenceListener(LocalSettingsActivity activity,
			ListPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		this.preference.setSummary((String) newValue + this.activity.getString(R.string.listpreference_summary));
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("cn.zhui.client3335973_preferences", Context.MODE_PRIVATE).edit();
		editor.putString("endtime", (String) newValue);
		editor.commit();
        // Returning true also lets the ListPreference take the new value.
        return true;
	}
}
