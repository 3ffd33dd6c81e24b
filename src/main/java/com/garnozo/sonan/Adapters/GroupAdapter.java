/*
 * Shows groups in a list whose row layout depends on `Type`. In AllGroups mode each row has delete
 * and update buttons that open the matching group dialog. In AddToGroup mode each row has a
 * checkbox showing and toggling whether sona `SonaId` belongs to that group. The tapped row's
 * group id travels in each control's tag, and the adapter itself is the single click listener for
 * all controls. Filtering works like the category list: it searches the full `lst` and replaces
 * `lst_filtered`, which all the getters read.
 */
package com.garnozo.sonan.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.garnozo.sonan.R;
import com.garnozo.sonan.SonanTools.AddDialog;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Group;
import com.garnozo.sonan.SqliteManager.SonanGroups;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter implements View.OnClickListener{

    private Activity activity;
    private List<Group> lst;
    private List<Group> lst_filtered;
    /**
     * Picks the row layout and controls: Statics.AllGroups or Statics.AddToGroup.
     */
    private int Type = 0;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * The sona whose membership the checkboxes read and change. Only AddToGroup mode uses it.
     */
    private int SonaId = 0;

    private DatabaseHandler DB;
    private Fonts fonts;
    private SharedPrefs Prefs;

    public GroupAdapter(Activity activity, List<Group> lst, int Type, int SonaId) {
        this.activity = activity;
        this.lst = lst;
        this.lst_filtered = lst;

        DB = new DatabaseHandler(activity);
        this.Type = Type;
        this.SonaId = SonaId;

        fonts = new Fonts(activity);
        Prefs = new SharedPrefs(activity);
    }

    @Override
    public int getCount() {
        return lst_filtered.size();
    }

    @Override
    public Object getItem(int pos) {
        return lst_filtered.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (Type == Statics.AllGroups){
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_group, parent, false);

            TextView Delete = view.findViewById(R.id.imgDelete);
            TextView Update = view.findViewById(R.id.imgUpdate);

            // The group id goes in the tag because one shared listener serves every row and needs
            // it to tell rows apart.
            Delete.setTag(lst_filtered.get(position).getId());
            Update.setTag(lst_filtered.get(position).getId());

            Delete.setOnClickListener(this);
            Update.setOnClickListener(this);

            fonts.ChangeFont(Delete);
            fonts.ChangeFont(Update);
        }
        else if (Type == Statics.AddToGroup) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_add_group, parent, false);

            CheckBox ckBox = view.findViewById(R.id.ckBox);
            // Checked when a link record already exists for this (group, sona) pair.
            ckBox.setChecked(DB.getSonanGroups(lst_filtered.get(position).getId(), SonaId) != null);
            ckBox.setTag(lst_filtered.get(position).getId());

            ckBox.setOnClickListener(this);
        }

        Boolean HaveDiacritics = Prefs.GetPreferences(R.string.diacritics, "0").equals("1");

        TextView Title = view.findViewById(R.id.txtTitle);
        TextView Description = view.findViewById(R.id.txtDescription);

        // Unlike the description, the title is shown as stored whatever the diacritics setting.
        Title.setText(lst_filtered.get(position).getName());

        // The count is queried from the database on each bind. The suffix is stripped of marks
        // together with the number when diacritics are off.
        Description.setText(HaveDiacritics ?
                DB.getSonanCountOfGroup(lst_filtered.get(position).getId()) + " سنة" :
                (DB.getSonanCountOfGroup(lst_filtered.get(position).getId()) + " سنة").replaceAll("\\p{M}", ""));

        fonts.ChangeFont(Title);
        fonts.ChangeFont(Description);

        return view;
    }

    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked control. The tag set in getView supplies the group
        // id.
        switch (view.getId()) {
            case R.id.imgDelete:
                // The delete button opens AddDialog's delete mode; the update button opens its add mode,
                // which renames because the group id is nonzero.
                AddDialog Delete = new AddDialog(activity, Statics.DIALOG_DELETE_GROUP, (Integer) view.getTag(), activity);
                Delete.Show();
                break;
            case R.id.imgUpdate:
                AddDialog Update = new AddDialog(activity, Statics.DIALOG_ADD_GROUP, (Integer) view.getTag(), activity);
                Update.Show();
                break;
            case R.id.ckBox:
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // state. Checked adds a link; unchecked finds the existing link for (group, sona)
                // and deletes it by its own id.
                if (((CheckBox) view).isChecked())
                    DB.addSonanGroups(new SonanGroups(SonaId, (Integer) view.getTag()));
                else
                    DB.deleteSonanGroups(DB.getSonanGroups((Integer) view.getTag(), SonaId).getId());
                // Rebinds the rows so checkbox states and counts are re-read from the database.
                notifyDataSetChanged();
                break;
        }

    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Always filters from the full list, so clearing or shortening the query brings back
            // earlier matches.
            int count = lst.size();
            final ArrayList<Group> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                // Matches case-insensitively against the name with or without combining marks.
                if (lst.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                        lst.get(i).getName().replaceAll("\\p{M}", "").toLowerCase().contains(constraint.toString().toLowerCase())) {
                    nlist.add(lst.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The list swap and notify happen together there.
            lst_filtered = (ArrayList<Group>) results.values;
            notifyDataSetChanged();
        }
    }
}
