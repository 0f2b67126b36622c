/*
 * Shows the background-notification preferences from local_settings, stored in the same file
 * CheckNewService reads. Each item's summary is set from its stored value, and each item gets one
 * change listener. The keys are bgnotification, interval, starttime, endtime and vibrate.
 */
package cn.zhui.client3335973;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import unnamed.BackgroundNotificationPreferenceListener;
import unnamed.EndTimePreferenceListener;
import unnamed.IntervalPreferenceListener;
import unnamed.StartTimePreferenceListener;
import unnamed.VibratePreferenceListener;

/** Background notification settings, kept in "cn.zhui.client3335973_preferences". */
public class LocalSettingsActivity extends PreferenceActivity {
    public String[] intervalEntries;
    public String[] intervalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name must be set before the XML is added, so the items bind to this file and
        // not to the default preferences.
        getPreferenceManager().setSharedPreferencesName("cn.zhui.client3335973_preferences");
        addPreferencesFromResource(R.xml.local_settings);
        // The interval labels and values are loaded once and kept in public fields for code that
        // holds the activity.
        intervalEntries = getResources().getStringArray(R.array.interval_entries);
        intervalValues = getResources().getStringArray(R.array.interval_values);

        CheckBoxPreference bg = (CheckBoxPreference) findPreference("bgnotification");
        // A checkbox's summary is one of two strings, chosen by whether it is checked.
        bg.setSummary(bg.isChecked() ? R.string.lvpn_summary_true : R.string.lvpn_summary_false);
        bg.setOnPreferenceChangeListener(new BackgroundNotificationPreferenceListener(this, bg));
        ListPreference interval = (ListPreference) findPreference("interval");
        // The interval summary shows the readable label of the selected entry, not its stored
        // value.
        interval.setSummary(interval.getEntry());
        interval.setOnPreferenceChangeListener(new IntervalPreferenceListener(this, interval));
        ListPreference start = (ListPreference) findPreference("starttime");
        // The start-hour summary is the stored value followed by the listpreference_summary
        // string; the end hour below works the same way.
        start.setSummary(start.getValue() + getString(R.string.listpreference_summary));
        start.setOnPreferenceChangeListener(new StartTimePreferenceListener(this, start));
        ListPreference end = (ListPreference) findPreference("endtime");
        end.setSummary(end.getValue() + getString(R.string.listpreference_summary));
        end.setOnPreferenceChangeListener(new EndTimePreferenceListener(this, end));
        CheckBoxPreference vibrate = (CheckBoxPreference) findPreference("vibrate");
        vibrate.setSummary(vibrate.isChecked() ? R.string.lvpn_summary_true : R.string.lvpn_summary_false);
        vibrate.setOnPreferenceChangeListener(new VibratePreferenceListener(this, vibrate));
    }
}
