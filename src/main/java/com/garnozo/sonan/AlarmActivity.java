/*
 * Builds the alarm screen for one sona or group. onCreate sets the container layout and an action
 * bar titled by the "Title" extra, then, on a first start only, copies the "ID" and "Type" extras
 * into a new AlarmFragment's arguments and adds it. The base context is wrapped by Calligraphy so
 * its font injection applies to this activity's views.
 */
package com.garnozo.sonan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnozo.sonan.Fragments.AlarmFragment;
import com.garnozo.sonan.SonanTools.ActionBar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts one AlarmFragment for the sona or group given by the "ID" and "Type" extras.
 */
public class AlarmActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // The intent must carry extras, since getExtras() is dereferenced here and again in
        // AddFragment.
        new ActionBar(this, getIntent().getExtras().getString("Title"));
        // A recreated activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null)
            AddFragment();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void AddFragment() {
        Bundle extras = getIntent().getExtras();

        Bundle bundle = new Bundle();
        // A missing "ID" or "Type" extra reads as 0 here.
        bundle.putInt("ID", extras.getInt("ID"));
        bundle.putInt("Type", extras.getInt("Type"));

        AlarmFragment fragment = new AlarmFragment();
        fragment.setArguments(bundle);
        // The "Alarm" tag lets the fragment be looked up again by tag once it is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "Alarm").commit();
    }
}
