/*
 * Shows all stored groups in a searchable list, opens SonanActivity for the tapped group, and
 * offers an add button that opens the add-group dialog. It uses the same layout as
 * CategoryFragment and makes that layout's add button visible. The adapter also gets the "Type"
 * argument and an optional "Sona" argument, which defaults to 0. Search text filters the adapter,
 * and the search icon doubles as a clear button while text is present.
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

import com.garnozo.sonan.Adapters.GroupAdapter;
import com.garnozo.sonan.R;
import com.garnozo.sonan.SonanActivity;
import com.garnozo.sonan.SonanTools.AddDialog;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Group;
import com.garnozo.sonan.Tools.UIHelper;

public class GroupFragment extends Fragment implements TextWatcher,OnItemClickListener ,OnClickListener {
	
	private Fonts fonts;
	private DatabaseHandler DB;
	private EditText ETSearch;
	private ListView lstView;
	private TextView  SearchIcon;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment, container,
				false);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		fonts = new Fonts(getActivity());
		DB = new DatabaseHandler(getActivity());
		ETSearch  = rootView.findViewById(R.id.ETSearch);
		SearchIcon   = rootView.findViewById(R.id.txtSearchIcon);
		lstView   = rootView.findViewById(R.id.lstView);
		
		// This screen makes the shared layout's add button visible and routes its clicks to
		// onClick.
		rootView.findViewById(R.id.imgAdd).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imgAdd).setOnClickListener(this);
		UIHelper.SetTextIconFont(getActivity(), rootView.findViewById(R.id.imgAdd));
		UIHelper.SetTextIconFont(getActivity(), rootView.findViewById(R.id.txtSearchIcon));
		
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The list is read again from the database on each resume; this is the only place the
		// adapter is rebuilt. "Sona" is optional and becomes 0 when the caller left it out.
		lstView.setAdapter(new GroupAdapter(getActivity(),
				DB.getAllGroup(),(Integer)getArguments().get("Type")
				,getArguments().get("Sona") == null ? 0 : (Integer)getArguments().get("Sona")));
		
		lstView.setOnItemClickListener(this);
		ETSearch.setText("");
		ETSearch.setHint("ابحث عن مجموعه..");
		// The search box is reset and then watched, so typing filters the group adapter through
		// onTextChanged.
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
	 * Each change runs the adapter's filter on the whole text and shows the cancel glyph while the
	 * box is not empty.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		((GroupAdapter)lstView.getAdapter()).getFilter().filter(s);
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
		// Page becomes the fixed prefix plus the group's name, and Type is Statics.Group, so the
		// group id goes under the "Group" key.
		intent.putExtra("Page", "سنن مجموعة "+ ((Group)lstView.getAdapter().getItem(position)).getName());
		intent.putExtra("Type",Statics.Group);
		intent.putExtra("Group",((Group)lstView.getAdapter().getItem(position)).getId());
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgAdd:
			// AddDialog is opened in add-group mode with 0 as its id argument. The list only shows
			// the new group after the adapter is rebuilt in onResume.
			AddDialog Dialog = new AddDialog(getActivity(),Statics.DIALOG_ADD_GROUP,0,getActivity());
			Dialog.Show();
			break;
		case R.id.txtSearchIcon:
			// Emptying the box fires onTextChanged, which clears the filter; the icon is reset
			// here as well.
			ETSearch.setText("");
			SearchIcon.setText(getActivity().getResources().getString(R.string.search_icon));
			break;

		default:
			break;
		}
		
	}
}
