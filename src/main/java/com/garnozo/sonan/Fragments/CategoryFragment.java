/*
 * Shows every stored category in a list that can be searched, and opens SonanActivity for the
 * tapped category. Typing in the search box filters the adapter through the fragment's TextWatcher
 * callbacks, and the search icon switches between search and cancel glyphs according to whether
 * text is present. Clicking the icon while it shows cancel clears the text, which clears the
 * filter again.
 */
package com.garnozo.sonan.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.sonan.Adapters.CategoryAdapter;
import com.garnozo.sonan.R;
import com.garnozo.sonan.SonanActivity;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.Category;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.Tools.UIHelper;

public class CategoryFragment extends Fragment implements TextWatcher,OnItemClickListener,OnClickListener{
	
	private Fonts fonts;
	private DatabaseHandler DB;
	private EditText ETSearch;
	private ListView lstView;
	private TextView SearchIcon;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment, container,
				false);
		// The soft keyboard stays hidden when the screen opens, although the search box is on it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		fonts = new Fonts(getActivity());
		DB = new DatabaseHandler(getActivity());
		ETSearch  = rootView.findViewById(R.id.ETSearch);
		lstView   = rootView.findViewById(R.id.lstView);
		SearchIcon   = rootView.findViewById(R.id.txtSearchIcon);
		UIHelper.SetTextIconFont(getActivity(), rootView.findViewById(R.id.txtSearchIcon));
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// A new adapter is built from the database on every resume, so changes made elsewhere show
		// when the user returns, and any old filter is dropped.
		lstView.setAdapter(new CategoryAdapter(getActivity(),DB.getAllCategory()));
		lstView.setOnItemClickListener(this);
		// The search box is reset on each resume; the listeners and fonts are attached here, not
		// in onCreateView.
		ETSearch.setText("");
		ETSearch.setHint("ابحث عن باب..");
		ETSearch.addTextChangedListener(this);
		ETSearch.setHintTextColor(getActivity().getResources().getColor(R.color.White));
		fonts.ChangeFont(ETSearch);
		fonts.ChangeFont(SearchIcon);
		SearchIcon.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	/**
	 * Every edit runs the adapter's filter on the full text. A non-empty box switches the icon to
	 * the cancel glyph, so tapping it then clears the search.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		((CategoryAdapter)lstView.getAdapter()).getFilter().filter(s);
		if(ETSearch.getText().length() > 0)
		{
			SearchIcon.setText(getActivity().getResources().getString(R.string.search_cancel));
		}else
		{
			SearchIcon.setText(getActivity().getResources().getString(R.string.search_icon));
		}
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), SonanActivity.class);
		// The title extra is the fixed prefix plus the category name, taken through the adapter at
		// the tapped position.
		intent.putExtra("Page", "سنن باب "+ ((Category)lstView.getAdapter().getItem(position)).getName());
		intent.putExtra("Type",Statics.Category);
		intent.putExtra("Category",((Category)lstView.getAdapter().getItem(position)).getId());
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtSearchIcon:
			// Clearing the text also triggers onTextChanged, which drops the filter; the icon is
			// set back explicitly as well.
			ETSearch.setText("");
			SearchIcon.setText(getActivity().getResources().getString(R.string.search_icon));
			break;

		default:
			break;
		}
	}

}
