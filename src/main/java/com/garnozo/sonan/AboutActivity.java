/*
 * Shows a fixed about screen. onCreate builds the ActionBar with the title from the "Page" extra,
 * fills six text views from the string resources of the same names, and sets seven image views'
 * backgrounds from drawables. attachBaseContext wraps the base context with
 * CalligraphyContextWrapper so the inflated views pick up Calligraphy fonts.
 */
package com.garnozo.sonan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnozo.sonan.SonanTools.ActionBar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutActivity extends Activity  {


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The launching intent must carry extras with a "Page" string. With no extras, getExtras()
        // returns null and this line throws.
        new ActionBar(this, getIntent().getExtras().getString("Page"));
        ((TextView)findViewById(R.id.txt1)).setText(getResources().getString(R.string.txt1));
        ((TextView)findViewById(R.id.txt2)).setText(getResources().getString(R.string.txt2));
        ((TextView)findViewById(R.id.txt3)).setText(getResources().getString(R.string.txt3));
        ((TextView)findViewById(R.id.txt4)).setText(getResources().getString(R.string.txt4));
        ((TextView)findViewById(R.id.txt5)).setText(getResources().getString(R.string.txt5));
        ((TextView)findViewById(R.id.txt6)).setText(getResources().getString(R.string.txt6));
        // View.setBackground needs API level 16 or above. Each image view gets its own drawable
        // from resources.
        findViewById(R.id.img1).setBackground(getResources().getDrawable(R.drawable.fb));
        findViewById(R.id.img2).setBackground(getResources().getDrawable(R.drawable.tw));
        findViewById(R.id.img3).setBackground(getResources().getDrawable(R.drawable.yt));
        findViewById(R.id.img4).setBackground(getResources().getDrawable(R.drawable.ins));
        findViewById(R.id.img5).setBackground(getResources().getDrawable(R.drawable.wp));
        findViewById(R.id.imgDawa).setBackground(getResources().getDrawable(R.drawable.rawda));
        findViewById(R.id.imgqv).setBackground(getResources().getDrawable(R.drawable.qv));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the views inflated by setContentView already
        // see the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
