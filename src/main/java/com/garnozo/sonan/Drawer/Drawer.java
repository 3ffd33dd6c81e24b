/*
 * Wires a right-side navigation drawer for an activity. The constructor fills the drawer list from
 * two parallel resource arrays and registers itself for item clicks and for drawer open and close
 * events. Tapping an item starts the chosen screen, with the category screen beneath it for
 * positions 1 to 4, then calls finishAffinity so the calling activity and those under it in its
 * task close. Open and close events swap the text of the arrow view between two string resources.
 */
package com.garnozo.sonan.Drawer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.sonan.AboutActivity;
import com.garnozo.sonan.CategoryActivity;
import com.garnozo.sonan.GroupsActivity;
import com.garnozo.sonan.R;
import com.garnozo.sonan.SettingsActivity;
import com.garnozo.sonan.SonanActivity;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class Drawer implements ListView.OnItemClickListener, DrawerLayout.DrawerListener
{
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private Activity CurrentActivity;
    SharedPrefs Prefs;
    private TextView iconArrow;

    /********************************* Constructor ****************************/

    public Drawer(Activity Activity, TextView iconArrow)
    {
        this.CurrentActivity = Activity;
        this.iconArrow = iconArrow;

        mDrawerLayout = CurrentActivity.findViewById(R.id.drawer_layout);
        mDrawerList = CurrentActivity.findViewById(R.id.list_slidermenu);
        mDrawerLayout.setDrawerListener(this);
        Prefs = new SharedPrefs(CurrentActivity);

        List<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        String[] Icons = CurrentActivity.getResources().getStringArray(R.array.nav_drawer_icons);
        String[] Names = CurrentActivity.getResources().getStringArray(R.array.nav_drawer_items);

        // Icons and Names are paired by index and the loop is bounded by Icons, so Names needs at
        // least as many entries.
        for(int i = 0 ; i< Icons.length ; i++)
        {
            navDrawerItems.add(new NavDrawerItem(Icons[i], Names[i]));
        }

        mDrawerList.setAdapter(new NavDrawerAdapter(Activity, navDrawerItems));
        mDrawerList.setOnItemClickListener(this);
    }

    /****************************** Public Methods *****************************/

    public void OpenDrawer() {

        // Acts as a toggle: the same call closes an open drawer and opens a closed one.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) mDrawerLayout.closeDrawer(Gravity.RIGHT);
        else                                           mDrawerLayout.openDrawer(Gravity.RIGHT);
    }
    public void CloseDrawer()   { mDrawerLayout.closeDrawer(Gravity.RIGHT); }

    /******************************* Events ************************************/

    /* OnItemClick */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);

        // Passing the list view closes the drawer that holds it.
        mDrawerLayout.closeDrawer(mDrawerList);

        Intent category, favourite, group, settings, about;

        String Names[] = CurrentActivity.getResources().getStringArray(R.array.nav_drawer_items);

        switch (position)
        {
            case 0:
                // Stores "1" as the selected tab before opening the category screen.
                Prefs.SavePreferences(R.string.selected_tab, "1");

                category = new Intent(CurrentActivity, CategoryActivity.class);
                category.putExtra("Page", Names[position]);
                CurrentActivity.startActivity(category);
                break;
            case 1:
                // The category screen starts first so that it sits below the target, and Back from
                // the target lands on it.
                StartMainPage();
                favourite    = new Intent(CurrentActivity, SonanActivity.class);
                favourite.putExtra("Page", Names[position]);
                favourite.putExtra("Type", Statics.Favourite);
                CurrentActivity.startActivity(favourite);
                break;
            case 2:
                StartMainPage();
                group    = new Intent(CurrentActivity, GroupsActivity.class);
                group.putExtra("Page", Names[position]);
                group.putExtra("Type", Statics.AllGroups);
                CurrentActivity.startActivity(group);
                break;
            case 3:
                StartMainPage();
                settings    = new Intent(CurrentActivity, SettingsActivity.class);
                settings.putExtra("Page", Names[position]);
                CurrentActivity.startActivity(settings);
                break;
            case 4:
                StartMainPage();
                about = new Intent(CurrentActivity, AboutActivity.class);
                about.putExtra("Page", Names[position]);
                CurrentActivity.startActivity(about);
                break;
        }

        // Runs for every position, including any outside 0 to 4 for which no activity was started.
        // The activities just started sit above this one and are not finished.
        CurrentActivity.finishAffinity();
    }

    /**
     * Uses the first drawer name as the page title, the same title that case 0 sends.
     */
    private void StartMainPage()
    { String Names[] = CurrentActivity.getResources().getStringArray(R.array.nav_drawer_items);

        Intent category = new Intent(CurrentActivity, CategoryActivity.class);
        category.putExtra("Page", Names[0]);
        CurrentActivity.startActivity(category);
    }

    /* DrawerListener */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerOpened(View drawerView) { iconArrow.setText(CurrentActivity.getResources().getString(R.string.dr_open)); }

    @Override
    public void onDrawerClosed(View drawerView) { iconArrow.setText(CurrentActivity.getResources().getString(R.string.dr_close)); }

    @Override
    public void onDrawerStateChanged(int newState) { }
}
