/*
 * Hosts a ViewPager of PagerAdapter fragments under a PagerTabStrip and remembers the last
 * selected tab in SharedPrefs. onCreate sets the layout and calls AddFragment, which creates Fonts
 * and SharedPrefs, builds the ActionBar, attaches the adapter, restores the saved tab, registers
 * this activity as the page listener and applies fonts to the strip. onPageSelected then calls
 * onResume on the shown page's fragment and stores the new position.
 */
package com.garnozo.sonan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.InjectView;

import com.garnozo.sonan.Adapters.PagerAdapter;
import com.garnozo.sonan.SonanTools.ActionBar;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.Tools.SharedPrefs;
import com.garnozo.sonan.Tools.UIHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CategoryActivity extends FragmentActivity implements ViewPager.OnPageChangeListener
{

	@InjectView(R.id.pager)
	public ViewPager Pager;
    @InjectView(R.id.pager_title_strip)
    public PagerTabStrip PagerTabStrip;

	private PagerAdapter Adapter;
    private  Fonts fonts;
    private SharedPrefs Prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_category);
		AddFragment();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		PagerAdapter adapter = (PagerAdapter) Pager.getAdapter();
		Fragment fragment = adapter.getFragment(position);
		// onResume is called directly on the fragment, outside the framework lifecycle; a null
		// result from getFragment is skipped.
		if(fragment != null)
	        fragment.onResume();
        // The position is stored as a string to match the parse in AddFragment, so selecting the
        // third page saves "2".
        Prefs.SavePreferences(R.string.selected_tab,String.valueOf(position));
    }

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

    private void AddFragment() {
        fonts=new Fonts(this);
        Prefs = new SharedPrefs(this);
		new ActionBar(this, getIntent().getExtras().getString("Page"));
        Adapter = new PagerAdapter(getSupportFragmentManager());

        Pager.setAdapter(Adapter);
        // The stored value is parsed as an int. With nothing stored, the pager opens at index 1,
        // the second page.
        Pager.setCurrentItem(Integer.parseInt(Prefs.GetPreferences(R.string.selected_tab,"1")));
        // The listener is set after setCurrentItem, so restoring the tab does not reach
        // onPageSelected or save the position again.
        Pager.setOnPageChangeListener(this);
        fonts.ChangeFont(PagerTabStrip);
        // After the strip's own font is changed, each TextView child also gets the label font
        // through UIHelper.
        for(int i =0; i<PagerTabStrip.getChildCount(); ++i) {
            View nextChild = PagerTabStrip.getChildAt(i);
            if(nextChild instanceof TextView){
                UIHelper.SetTextLabelFont(this, (TextView)nextChild);
            }
        }
	}
}
