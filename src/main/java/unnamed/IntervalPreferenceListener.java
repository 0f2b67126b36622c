/*
 * Reacts to a newly chosen check interval: it updates the list preference's summary, saves the
 * value, and restarts the polling service when the configured provider is http.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.zhui.client3335973.CheckNewService;
import cn.zhui.client3335973.LocalSettingsActivity;
import cn.zhui.client3335973.R;

public final class IntervalPreferenceListener implements Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private ListPreference preference;

	public IntervalPreferenceListener(LocalSettingsActivity activity, ListPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		int newIndex;
		// Scans only the first three intervalValues for the new value, and the index found selects
		// the label in intervalEntries, so both arrays must stay in the same order.
		for (newIndex = 0; newIndex < 3 && !activity.intervalValues[newIndex].equals(newValue); newIndex++) {
		}
		this.preference.setSummary(activity.intervalEntries[newIndex]); 
		SharedPreferences settings = activity.getSharedPreferences("cn.zhui.client3335973_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("interval", (String)newValue);
		// commit writes the interval to the named preferences file synchronously, before the
		// service is restarted.
		edit.commit();
		// Stopping and then starting CheckNewService restarts it; with any other provider the
		// service is left alone.
		if (activity.getString(R.string.Provider).equals("http")) {
			activity.stopService(new Intent(activity,CheckNewService.class));
			activity.startService(new Intent(activity,CheckNewService.class));
		}
		// Returning true lets the preference accept the new value.
		return true;	
	}
}
