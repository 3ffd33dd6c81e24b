/*
 * Replaces an activity's built-in action bar with a custom view holding a title, two drawer
 * buttons and a close button. All the work happens in the constructor. It injects ButterKnife
 * views into the activity, sets the default font for Calligraphy, then inflates the bar, wires its
 * clicks and creates the Drawer that the two drawer buttons open.
 */
package com.garnozo.sonan.SonanTools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.sonan.Drawer.Drawer;
import com.garnozo.sonan.R;
import com.garnozo.sonan.Tools.UIHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ActionBar implements View.OnClickListener {

    private Activity activity;
    private String title;
    private Drawer drawer;

    public ActionBar(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        ButterKnife.inject(this.activity);
        SetupFont();
        SetupActionBar();
    }

    /**
     * iconArrow and iconLauncher both open the drawer, while iconAction finishes the host
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iconArrow:
                drawer.OpenDrawer();
                break;

            case R.id.iconLauncher:
                drawer.OpenDrawer();
                break;

            case R.id.iconAction:
                activity.finish();
                break;
        }
    }

    private void SetupFont() {
        // initDefault sets a process-wide default, so each new ActionBar repeats the same setting;
        // the font path is resolved under the app's assets.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/JannaLT-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    private void SetupActionBar() {
        // Inflated with a null parent because setCustomView, not a view group, becomes its
        // container.
        View mCustomView = LayoutInflater.from(activity).inflate(R.layout.actionbar, null);
        android.app.ActionBar mActionBar = activity.getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        mCustomView.findViewById(R.id.iconArrow).setOnClickListener(this);
        mCustomView.findViewById(R.id.iconLauncher).setOnClickListener(this);
        mCustomView.findViewById(R.id.iconAction).setOnClickListener(this);
        UIHelper.SetTextIconFont(activity, mCustomView.findViewById(R.id.iconArrow));
        UIHelper.SetTextIconFont(activity, mCustomView.findViewById(R.id.iconAction));
        ((TextView) mCustomView.findViewById(R.id.textLauncher)).setText(title);
        // drawer is assigned only here, so onClick relies on the constructor having run
        // SetupActionBar.
        drawer = new Drawer(activity, mCustomView.findViewById(R.id.iconArrow));
    }

}
