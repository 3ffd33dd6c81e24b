package com.garnozo.sonan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garnozo.sonan.Fragments.GroupFragment;
import com.garnozo.sonan.Fragments.SonaFragment;
import com.garnozo.sonan.Interfaces.InterfacesBindTasks;
import com.garnozo.sonan.SonanTools.ActionBar;
import com.garnozo.sonan.SonanTools.Statics;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts either a SonaFragment or a GroupFragment, chosen by the "Type" extra.
 */
public class GroupsActivity extends FragmentActivity implements InterfacesBindTasks{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including through Refresh, so each time a new ActionBar is built
        // and the fragment is replaced by a fresh one.
        new ActionBar(this, getIntent().getExtras().getString("Page"));
        new AsyncTasks().execute();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    private class AsyncTasks extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment transaction is built and committed on the UI thread.
            AddFragment();
        }

    }
    private void AddFragment()
    {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle extras = getIntent().getExtras();
            Bundle bundle = new Bundle();
            if (extras != null)
            {
                // Type 3 forwards the "Group" id, type 5 forwards the "Sona" id, and type 4
                // passes only the type. Any other value leaves the bundle empty.
                switch (extras.getInt("Type"))
                {
                    case Statics.Group:
                        bundle.putInt("Type", Statics.Group);
                        bundle.putInt("Group", extras.getInt("Group"));
                        break;
                    case Statics.AllGroups:
                        bundle.putInt("Type", Statics.AllGroups);
                        break;
                    case Statics.AddToGroup:
                        bundle.putInt("Type", Statics.AddToGroup);
                        bundle.putInt("Sona", extras.getInt("Sona"));
                        break;
                }

            }
            // Only type 3 shows SonaFragment. Every other type, unknown ones included, gets
            // GroupFragment.
            if(extras.getInt("Type")==Statics.Group){
                SonaFragment fragment = new SonaFragment();
                fragment.setArguments(bundle);
                // Both branches replace what R.id.fragment_container holds, under the same tag,
                // "Sonan".
                fragmentTransaction.replace(R.id.fragment_container, fragment, "Sonan");
                fragmentTransaction.commit();
            }
            else {

                GroupFragment fragment = new GroupFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fragment_container, fragment, "Sonan");
                fragmentTransaction.commit();
            }
    }

    @Override
    public void Refresh() {
        // Refresh re-runs the whole resume path rather than updating the current fragment.
        onResume();
    }
}
