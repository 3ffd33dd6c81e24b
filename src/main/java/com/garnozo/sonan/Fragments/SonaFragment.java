/*
 * Shows a searchable list of Sona records picked by the "Type" argument: all, favourites, one
 * category or one group. onCreateView only inflates the layout and looks up the views and the
 * database handler. onResume runs after it and again each time the fragment returns to the front,
 * so it reloads the list from the database and wires the listeners, and changes made in other
 * screens show up. Typing in the search box filters the adapter and swaps the search icon between
 * search and cancel. Tapping a row opens the detail screen, and in group mode an add button opens
 * the alarm screen for the group.
 */
package com.garnozo.sonan.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.sonan.Adapters.SonaAdapter;
import com.garnozo.sonan.AlarmActivity;
import com.garnozo.sonan.R;
import com.garnozo.sonan.SonaDetailsActivity;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Sona;
import com.garnozo.sonan.SqliteManager.SonanGroups;
import com.garnozo.sonan.Tools.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SonaFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    private Fonts fonts;
    private TextView imgAdd;
    private TextView SearchIcon;
    private EditText ETSearch;
    private ListView lstView;
    private DatabaseHandler DB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment, container, false);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box can
        // take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fonts = new Fonts(getActivity());
        DB = new DatabaseHandler(getActivity());
        ETSearch = rootView.findViewById(R.id.ETSearch);
        SearchIcon = rootView.findViewById(R.id.txtSearchIcon);
        lstView = rootView.findViewById(R.id.lstView);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        UIHelper.SetTextIconFont(getActivity(), rootView.findViewById(R.id.txtSearchIcon));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each branch builds a SonaAdapter whose third argument repeats the list type and whose
        // fourth is the group id, 0 outside group mode. A Type matching none of the four constants
        // leaves no adapter on the list.
        if (getArguments().getInt("Type") == Statics.All)
            lstView.setAdapter(new SonaAdapter(getActivity(), DB.getAllSona(), Statics.All, 0));
        else if (getArguments().getInt("Type") == Statics.Favourite)
            lstView.setAdapter(new SonaAdapter(getActivity(), DB.getFavouriteSona(), Statics.Favourite, 0));
        else if (getArguments().getInt("Type") == Statics.Category)
            lstView.setAdapter(new SonaAdapter(getActivity(), DB.getSonanByCategory(getArguments().getInt("Category")), Statics.Category, 0));
        else if (getArguments().getInt("Type") == Statics.Group) {
            // Group rows hold only links, so each linked Sona is fetched by id one at a time, in
            // the order the links come back, which means one query per member.
            List<Sona> lst = new ArrayList<>();
            List<SonanGroups> lst2 = DB.getSonanGroupsByGroup(getArguments().getInt("Group"));
            for (SonanGroups item : lst2)
                lst.add(DB.getSona(item.getSonaId()));
            lstView.setAdapter(new SonaAdapter(getActivity(), lst, Statics.Group, getArguments().getInt("Group")));
            // Only group mode shows and wires the add button, so the imgAdd case in onClick is
            // reachable only here.
            imgAdd.setOnClickListener(this);
            imgAdd.setVisibility(View.VISIBLE);
            UIHelper.SetTextIconFont(getActivity(), imgAdd);
        }
        lstView.setOnItemClickListener(this);


        // The search box starts empty to match the freshly built, unfiltered adapter.
        ETSearch.setText("");
        ETSearch.setHint("ابحث عن سنه..");
        ETSearch.addTextChangedListener(this);
        ETSearch.setHintTextColor(getActivity().getResources().getColor(R.color.White));
        fonts.ChangeFont(ETSearch);
        fonts.ChangeFont(SearchIcon);
        SearchIcon.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((SonaAdapter) lstView.getAdapter()).getFilter().filter(s);
        if (ETSearch.getText().length() > 0)
            SearchIcon.setText(getActivity().getResources().getString(R.string.search_cancel));
        else
            SearchIcon.setText(getActivity().getResources().getString(R.string.search_icon));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getActivity(), SonaDetailsActivity.class);
        i.putExtra("Page", "تفاصيل السنة");
        // Only the record's id goes into the intent, under the key "Sona", taken from the
        // adapter's item at the tapped position.
        i.putExtra("Sona", ((Sona) lstView.getAdapter().getItem(position)).getId());
        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtSearchIcon:
                // Clearing the box also fires onTextChanged, which resets the filter; the icon
                // text is then set back to the search string.
                ETSearch.setText("");
                SearchIcon.setText(getActivity().getResources().getString(R.string.search_icon));
                break;

            case R.id.imgAdd:
                Intent Alarm = new Intent(getActivity(), AlarmActivity.class);
                // The group id travels with KEY_GROUP, the same pair AddDialog uses to find a
                // group's alarms.
                Alarm.putExtra("ID", getArguments().getInt("Group"));
                Alarm.putExtra("Type", Statics.KEY_GROUP);
                Alarm.putExtra("Title", "أضف تنبيه الى المجموعه");
                startActivity(Alarm);
                break;
        }
    }
}
