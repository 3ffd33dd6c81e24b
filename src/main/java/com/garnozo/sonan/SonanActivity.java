/*
 * Hosts one list fragment of sonan, configured from the Intent extras "Type" and "Category" or
 * "Group". onCreate sets up the action bar with the "Page" extra. Each onResume starts a task
 * whose background step does nothing; its post-execute step, on the main thread, replaces the
 * fragment in the container with a new one built from the same extras. Refresh is implemented as a
 * no-op.
 */
package com.garnozo.sonan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garnozo.sonan.Fragments.SonaFragment;
import com.garnozo.sonan.Interfaces.InterfacesBindTasks;
import com.garnozo.sonan.SonanTools.ActionBar;
import com.garnozo.sonan.SonanTools.Statics;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SonanActivity extends FragmentActivity implements InterfacesBindTasks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        Bundle extras = getIntent().getExtras();
        // Both branches pass the same "Page" string extra to the action bar. getStringExtra
        // returns null when the Intent has no extras.
        if (extras != null && extras.getInt("Type") == Statics.Group)
            new ActionBar(SonanActivity.this, getIntent().getExtras().getString("Page"));
        else
            new ActionBar(SonanActivity.this, getIntent().getStringExtra("Page"));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the font wrapper, so views inflated by this activity get its
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this activity replaces the fragment with a
        // fresh one.
        new AsyncTasks().execute();
    }

    @Override
    public void Refresh() {

    }

    private class AsyncTasks extends AsyncTask<String, Void, String> {

        /**
         * The background step does no work; the task exists only to run AddFragment from
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            AddFragment();
        }
    }

    private void AddFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle extras = getIntent().getExtras();

        Bundle bundle = new Bundle();
        // With no extras, or a Type not listed below, the bundle stays empty. getInt then returns
        // 0 when the fragment reads "Type".
        if (extras != null) {
            switch (extras.getInt("Type"))
            {
                case Statics.All:
                    bundle.putInt("Type", Statics.All);
                    break;
                case Statics.Favourite:
                    bundle.putInt("Type", Statics.Favourite);
                    break;
                case Statics.Category:
                    bundle.putInt("Type", Statics.Category);
                    // Only the category mode carries an id; the group mode likewise copies only
                    // "Group".
                    bundle.putInt("Category", extras.getInt("Category"));
                    break;
                case Statics.Group:
                    bundle.putInt("Type", Statics.Group);
                    bundle.putInt("Group", extras.getInt("Group"));
                    break;
            }
        }

        SonaFragment fragment = new SonaFragment();
        fragment.setArguments(bundle);
        // replace, with the tag "Sonan", leaves a single list fragment in the container no matter
        // how many resumes have run.
        fragmentTransaction.replace(R.id.fragment_container, fragment, "Sonan");

        fragmentTransaction.commit();
    }
}
