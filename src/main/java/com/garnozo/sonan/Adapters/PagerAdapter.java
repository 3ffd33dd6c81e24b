/*
 * Feeds a three-page pager: categories, all sonan, and favourite sonan, with fixed titles. getItem
 * builds a fresh fragment for a position and passes the list kind as the "Type" argument.
 * instantiateItem records the tag the fragment manager gives each page. getFragment uses that tag
 * to return the live instance, or null if the position was never instantiated.
 */
package com.garnozo.sonan.Adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnozo.sonan.Fragments.CategoryFragment;
import com.garnozo.sonan.Fragments.SonaFragment;
import com.garnozo.sonan.SonanTools.Statics;

import java.util.HashMap;
import java.util.Map;

public class PagerAdapter extends FragmentPagerAdapter {

    private String[] Titles;
    /**
     * Maps page position to fragment tag, filled in by instantiateItem.
     */
    private Map mFragmentTags;
    private FragmentManager fragmentManager;
    /**
     * Holds the last fragment built. A position outside 0 to 2 returns whatever this last held, at
     * first an empty Fragment.
     */
    private Fragment F = new Fragment();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        Titles = new String[] { "أبواب السنن", "كل السنن", "السنن المفضلة" };
        mFragmentTags = new HashMap();
    }


    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                F = new CategoryFragment();
                break;
            case 1:
                Bundle b1 = new Bundle();
                b1.putInt("Type", Statics.All);
                SonaFragment f1 = new SonaFragment();
                f1.setArguments(b1);
                F = f1;
                break;
            case 2:
                Bundle b2 = new Bundle();
                b2.putInt("Type", Statics.Favourite);
                SonaFragment f2 = new SonaFragment();
                f2.setArguments(b2);
                F = f2;
                break;
        }
        return F;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        // Must match the length of `Titles`, since getPageTitle indexes that array directly.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reuse a fragment already held by the manager without calling getItem,
        // so the tag is captured here to cover both cases.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    public Fragment getFragment(int position) {
        Object tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        // Looking up by tag instead of keeping a reference returns the current instance even after
        // the manager has recreated it.
        return fragmentManager.findFragmentByTag(tag.toString());
    }
}
