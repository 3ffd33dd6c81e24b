/*
 * Lets the user edit four settings stored through SharedPrefs: diacritics display, a random alarm,
 * a specific alarm and the font size. onCreate reads each stored flag, "0" when absent, into its
 * toggle before registering listeners. It then fills the spinner with four sizes and selects the
 * stored one, "18" by default. onCheckedChanged writes "1" or "0" for the toggled button and
 * starts the matching alarm through AlarmService when it is switched on. onItemSelected writes the
 * chosen size string.
 */
package com.garnozo.sonan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.garnozo.sonan.SonanTools.ActionBar;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.Tools.AlarmService;
import com.garnozo.sonan.Tools.SharedPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener ,AdapterView.OnItemSelectedListener {
	
	@InjectView(R.id.tog_diacritics)
	public ToggleButton Diacritics;
	
	@InjectView(R.id.tog_alarm_random)
	public ToggleButton AlarmRandom;
	
	@InjectView(R.id.tog_alarm_specific)
	public ToggleButton AlarmSpecific;
	
	@InjectView(R.id.spinner_font)
	public Spinner SpinnerFontSize;

    AlarmService alarmService;
    private SharedPrefs Prefs;
    private Fonts fonts;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		alarmService = new AlarmService(this);
		Prefs = new SharedPrefs(this);
        fonts=new Fonts(this);
		new ActionBar(this, getIntent().getExtras().getString("Page"));

		// Any stored value other than "0" counts as on.
		Diacritics.setChecked(!Prefs.GetPreferences(R.string.diacritics,"0").equals("0"));
		AlarmRandom.setChecked(!Prefs.GetPreferences(R.string.alarm_random,"0").equals("0"));
		AlarmSpecific.setChecked(!Prefs.GetPreferences(R.string.alarm_specific,"0").equals("0"));
		
		// Listeners are attached only after setChecked, so restoring the saved state does not fire
		// onCheckedChanged and start alarms again.
		Diacritics.setOnCheckedChangeListener(this);
		AlarmRandom.setOnCheckedChangeListener(this);
		AlarmSpecific.setOnCheckedChangeListener(this);

		fonts.ChangeFont(this, new int[] {R.id.txt_diacritics,R.id.txt_font,R.id.txt_alarm_random,R.id.txt_alarm_specific});

		// The entries are the font sizes as strings, in the same form that is saved and read back.
		SpinnerFontSize.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{"14","16","18","20"}));
		// ArrayAdapter.getPosition returns -1 when the stored size is not one of the four entries.
		SpinnerFontSize.setSelection(((ArrayAdapter<String>)SpinnerFontSize.getAdapter()).getPosition(Prefs.GetPreferences(R.string.font_size,"18")));
		SpinnerFontSize.setOnItemSelectedListener(this);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The button is identified by its view id, since all three toggles share this one
		// listener.
		switch (buttonView.getId())
		{
		case R.id.tog_diacritics :
			Prefs.SavePreferences(R.string.diacritics, isChecked?"1":"0");
			break;
		case R.id.tog_alarm_random :
			Prefs.SavePreferences(R.string.alarm_random, isChecked?"1":"0");
			if(isChecked) alarmService.StartAlarm(Statics.ALARM_RANDOM);
			break;
		case R.id.tog_alarm_specific :
			Prefs.SavePreferences(R.string.alarm_specific, isChecked?"1":"0");
			if(isChecked) alarmService.StartAlarm(Statics.ALARM_SPECIFIC);
			break;
		}
		
	}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
    	// The entry's text is saved, not its index, so position 2 saves "18", the form that
    	// onCreate looks up again.
    	Prefs.SavePreferences(R.string.font_size, SpinnerFontSize.getAdapter().getItem(position).toString());	
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
    
}
