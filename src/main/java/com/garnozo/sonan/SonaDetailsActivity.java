/*
 * Shows one sona record, loaded from DatabaseHandler by the "Sona" extra id, and lets the user
 * favourite, share, alarm, group and annotate it. onCreate fills the text views and strips
 * combining marks unless the diacritics preference is "1". It also colours the favourite icon and
 * applies icon and text fonts. onClick dispatches on the view id. The favourite and save-notes
 * branches change the in-memory sona and write it back with updateSona, while the alarm and
 * add-to-group branches start other activities with extras. The notes branch swaps the read-only
 * notes view for an editor, and the save branch swaps it back.
 */
package com.garnozo.sonan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.garnozo.sonan.SonanTools.ActionBar;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Sona;
import com.garnozo.sonan.Tools.IntentActions;
import com.garnozo.sonan.Tools.SharedPrefs;
import com.garnozo.sonan.Tools.UIHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SonaDetailsActivity extends Activity implements View.OnClickListener
{	
	@InjectView(R.id.imgFavourite)
	public TextView Favourite;
	@InjectView(R.id.txtTitle)
	public TextView Title;
	@InjectView(R.id.txtCategory)
	public TextView Category;
	@InjectView(R.id.txtHadeth)
	public TextView Hadeth;
	@InjectView(R.id.txtDescription)
	public TextView Description;
	@InjectView(R.id.txtNotes)
	public TextView Notes;
	@InjectView(R.id.visableNotes)
	public LinearLayout VisableNotes;
	@InjectView(R.id.ETNotes)
	public EditText ETNotes;
	@InjectView(R.id.btnSaveNotes)
	public Button SaveNotes;

	private DatabaseHandler DB;
	private Sona sona;
	private  Fonts fonts;
	private SharedPrefs Prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_sona_details);
		new ActionBar(this, getIntent().getExtras().getString("Page"));

		fonts=new Fonts(this);
		Prefs = new SharedPrefs(this);
		DB = new DatabaseHandler(this);
		// Bundle.getInt returns 0 when "Sona" is absent. The loaded record is kept in sona and
		// reused by every click branch.
		sona = DB.getSona(getIntent().getExtras().getInt("Sona"));

		// When the preference is absent or holds anything but "1", every field below has its marks
		// stripped.
		Boolean HaveDiacritics=Prefs.GetPreferences(R.string.diacritics, "0").equals("1");
		// \p{M} matches every Unicode mark, so combining diacritics are removed and base letters
		// stay; a letter followed by a vowel mark becomes just the letter.
		Title.setText(HaveDiacritics?sona.getTitle():sona.getTitle().replaceAll("\\p{M}", ""));
		// The category name comes from a lookup by the sona's category id and is stripped the same
		// way as the other fields.
		Category.setText(HaveDiacritics?DB.getCategory(sona.getCategoryId()).getName():DB.getCategory(sona.getCategoryId()).getName().replaceAll("\\p{M}", ""));
		Hadeth.setText(HaveDiacritics?sona.getHadeth():sona.getHadeth().replaceAll("\\p{M}", ""));
		Description.setText(HaveDiacritics?sona.getDescription():sona.getDescription().replaceAll("\\p{M}", ""));
		Notes.setText(HaveDiacritics?sona.getNotes():sona.getNotes().replaceAll("\\p{M}", ""));
		// An isFavourite of 1 shows the active colour; any other value shows white.
		Favourite.setTextColor(getResources().getColor(sona.getIsFavourite() == 1 ? R.color.btn_active : R.color.White));

		UIHelper.SetTextIconFont(this, R.id.imgAlarm);
		UIHelper.SetTextIconFont(this, R.id.imgFavourite);
		UIHelper.SetTextIconFont(this, R.id.imgShare);
		UIHelper.SetTextIconFont(this, R.id.imgAddToGroup);
		UIHelper.SetTextIconFont(this, R.id.ivNotes);
		fonts.ChangeFont(ETNotes);
		fonts.ChangeFont(SaveNotes);

		fonts.ChangeFont(this, new int[]{R.id.txtTitle,R.id.imgCategory,R.id.txtCategory,R.id.imgHadeth,R.id.txtHadeth,R.id.imgDescription,R.id.txtDescription, R.id.imgNotes, R.id.ivNotes, R.id.txtNotes});
	}

	@Override
	public void onClick(View v)
	{
		// The input method manager is fetched on every click but used only by the notes and save
		// branches.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId())
		{
			case R.id.imgAlarm:
				Intent Alarm = new Intent(this, AlarmActivity.class);
				Alarm.putExtra("ID", sona.getId());
				// AlarmActivity receives the sona id, the KEY_SONA type and a fixed title to show.
				Alarm.putExtra("Type", Statics.KEY_SONA);
				Alarm.putExtra("Title", "أضف تنبيه الى السنه");
				startActivity(Alarm);
				break;

			case R.id.imgFavourite:
				// The value toggles between 1 and 0, and any value other than 1 becomes 1. The
				// colour below is then recomputed from the saved value.
				sona.setIsFavourite(sona.getIsFavourite()==1?0:1);
				DB.updateSona(sona);
				Favourite.setTextColor(getResources().getColor(sona.getIsFavourite() == 1 ? R.color.btn_active : R.color.White));
				break;

			case R.id.imgShare:
				// The shared text is the stored hadeth, marks included, followed by a newline and
				// the share_content string.
				new IntentActions().Share(this, sona.getHadeth() + "\n" + getResources().getString(R.string.share_content));
				break;

			case R.id.imgAddToGroup:
				Intent i = new  Intent(this, GroupsActivity.class);
				i.putExtra("Page", "أضف السنة الى مجموعة");
				// With these extras, GroupsActivity shows a GroupFragment whose arguments carry
				// this type and this sona's id.
				i.putExtra("Type", Statics.AddToGroup);
				i.putExtra("Sona", sona.getId());
				startActivity(i);
				break;

			case R.id.txtNotes:
				final ScrollView SV=findViewById(R.id.SV);
				// The scroll is posted, so it runs after this handler returns and the visibility
				// changes below have been applied.
				SV.post(new Runnable() {
					public void run() {
						SV.fullScroll(View.FOCUS_DOWN);
					}
					});

				Notes.setFocusableInTouchMode(true);
				Notes.requestFocus();
				Notes.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(),R.anim.abc_slide_out_top));

				Notes.setVisibility(View.GONE);
				// The editor starts from the stored notes, marks included, so saving keeps them
				// when diacritics are off.
				ETNotes.setText(sona.getNotes());
				VisableNotes.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(),R.anim.abc_slide_in_bottom));

				VisableNotes.setVisibility(View.VISIBLE);
				ETNotes.requestFocus();
				// SHOW_IMPLICIT asks for the keyboard without forcing it.
				imm.showSoftInput(ETNotes, InputMethodManager.SHOW_IMPLICIT);

				break;

			case R.id.btnSaveNotes:
				// The keyboard is hidden using the editor's window token before the editor itself
				// is hidden.
				imm.hideSoftInputFromWindow(ETNotes.getWindowToken(),0);
				VisableNotes.setAnimation(AnimationUtils.loadAnimation(this,R.anim.abc_slide_out_bottom));
				VisableNotes.setVisibility(View.GONE);
				// The notes view shows the edited text as typed, even with diacritics off, until
				// the activity is loaded again.
				Notes.setText(ETNotes.getText().toString());
				Notes.setAnimation(AnimationUtils.loadAnimation(this,R.anim.abc_slide_in_top));
				Notes.setVisibility(View.VISIBLE);
				// The record is updated from the same text, so the next getSona returns the new
				// notes.
				sona.setNotes(ETNotes.getText().toString());
				DB.updateSona(sona);
				break;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapped context is in place before onCreate inflates the layout, so Calligraphy
		// fonts reach these views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
