/*
 * Turns background notification on or off from a settings checkbox. The new value starts or stops
 * the receiving service named by the receivingMethod string resource, rewrites the checkbox
 * summary and stores the flag. The listener keeps the activity for resources and service calls,
 * and keeps the checkbox whose summary it changes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import cn.zhui.client3335973.CheckNewService;
import cn.zhui.client3335973.LocalSettingsActivity;
import cn.zhui.client3335973.R;
import cn.zhui.push.TuisongService;

public final class BackgroundNotificationPreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private LocalSettingsActivity activity;
	private CheckBoxPreference preference;

	public BackgroundNotificationPreferenceListener(
			LocalSettingsActivity activity, CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The flag is staged on this editor and written by the single commit at the end, after the
		// service call and the summary change.
		SharedPreferences.Editor editor = this.activity.getSharedPreferences("cn.zhui.client3335973_preferences", Context.MODE_PRIVATE).edit();
		if(((Boolean)newValue).booleanValue()) {
			// Only "http" and "socket" pick a service, and a value can match at most one of them;
			// any other receivingMethod still updates the summary and the flag.
			if(this.activity.getString(R.string.receivingMethod).equals("http")) {
				this.activity.startService(new Intent(this.activity, CheckNewService.class));
			} 
			if(this.activity.getString(R.string.receivingMethod).equals("socket")) {
				this.activity.startService(new Intent(this.activity, TuisongService.class));
			}
			this.preference.setSummary(this.activity.getString(R.string.lvpn_summary_true));
			editor.putBoolean("bgnotification", true);
		} else {
			if(this.activity.getString(R.string.receivingMethod).equals("http")) {
				this.activity.stopService(new Intent(this.activity, CheckNewService.class));
			} 
			if(this.activity.getString(R.string.receivingMethod).equals("socket")) {
				this.activity.stopService(new Intent(this.activity, TuisongService.class));
			}
			this.preference.setSummary(this.activity.getString(R.string.lvpn_summary_false));
			editor.putBoolean("bgnotification", false);
		}
		editor.commit();
		// Returning true lets the checkbox accept and keep its new state.
		return true;
	}
}
