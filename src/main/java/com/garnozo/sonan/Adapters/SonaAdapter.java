/*
 * Binds a list of Sona records to list rows, showing each title and category name with or without
 * Unicode combining marks according to a stored preference. The share, favourite and, for groups,
 * remove controls on each row all route to the adapter's single onClick, which updates the
 * database and then the in-memory lists. Two lists are kept: lst holds all items and lst_filtered
 * holds what is shown. They start as the same list, and ItemFilter replaces lst_filtered with a
 * new list of matches taken from lst. getCount, getItem and getView all read lst_filtered.
 */
package com.garnozo.sonan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.garnozo.sonan.R;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Sona;
import com.garnozo.sonan.Tools.IntentActions;
import com.garnozo.sonan.Tools.SharedPrefs;
import com.garnozo.sonan.Tools.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SonaAdapter extends BaseAdapter implements View.OnClickListener {

    private Filter              mFilter  = new ItemFilter();
    /**
     * lst is the source that filtering reads; lst_filtered backs every position the list view
     * passes in.
     */
    private List<Sona>          lst, lst_filtered;
    private Context             context;
    private Fonts               fonts;
    private IntentActions       intent = new IntentActions();

    private DatabaseHandler     DB;
    private SharedPrefs         Prefs;

    /**
     * Type selects list behaviour: Statics.Group adds a remove button and Statics.Favourite drops
     * items when they are toggled. GroupId is read only when removing a row from its group.
     */
    private int Type = 0;
    private int GroupId = 0;

    public SonaAdapter(Context context, List<Sona> lst, int Type, int GroupId)
    {
        this.context    = context;
        this.lst        = lst;
        this.lst_filtered = lst;
        this.DB         = new DatabaseHandler(context);
        this.Type       = Type;
        this.fonts      = new Fonts(context);
        this.Prefs      = new SharedPrefs(context);
        this.GroupId    = GroupId;
    }

    @Override
    public int getCount() {
        return lst_filtered.size();
    }

    @Override
    public Object getItem(int position) {
        return lst_filtered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever filtering or removal changes
        // the shown list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call and convertView is not reused, so each call sets
        // every text, colour, tag and listener itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_sona, parent, false);

        // The preference is read once per row: "1" keeps diacritics, and any other value, or none
        // stored, strips them.
        Boolean HaveDiacritics = Prefs.GetPreferences(R.string.diacritics, "0").equals("1");

        TextView txtTitle       = itemView.findViewById(R.id.txtTitle);
        TextView txtDescription = itemView.findViewById(R.id.txtDescription);
        TextView imgShare       = itemView.findViewById(R.id.imgShare);
        TextView imgFavourite   = itemView.findViewById(R.id.imgFavourite);

        // \p{M} matches Unicode mark characters, so stripping removes combining diacritics and
        // keeps the base letters.
        txtTitle.setText(HaveDiacritics ? lst_filtered.get(position).getTitle() : lst_filtered.get(position).getTitle().replaceAll("\\p{M}", ""));

        // The category name is looked up in the database for every row, keyed by the item's
        // category id.
        txtDescription.setText(HaveDiacritics ? "باب " + DB.getCategory(lst_filtered.get(position).getCategoryId()).getName() : "باب " + DB.getCategory(lst_filtered.get(position).getCategoryId()).getName().replaceAll("\\p{M}", ""));

        UIHelper.SetTextIconFont(context, imgShare);
        UIHelper.SetTextIconFont(context, imgFavourite);

        imgFavourite.setTextColor(context.getResources().getColor(lst_filtered.get(position).getIsFavourite() == 1 ? R.color.btn_active : R.color.White));

        fonts.ChangeFont(txtTitle);
        fonts.ChangeFont(txtDescription);

        imgShare.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);

        // Share and favourite carry the Sona id as their tag, while remove carries the row
        // position; onClick relies on this difference.
        imgShare.setTag(lst_filtered.get(position).getId());
        imgFavourite.setTag(lst_filtered.get(position).getId());

        if(Type == Statics.Group)
        {
            TextView imgRemove = itemView.findViewById(R.id.imgRemove);
            UIHelper.SetTextIconFont(context, imgRemove);

            imgRemove.setVisibility(View.VISIBLE);

            imgRemove.setOnClickListener(this);
            imgRemove.setTag(position);
        }

        return itemView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgFavourite:
                // The record is reloaded by id and its flag toggled before saving, so 1 becomes 0
                // and 0 becomes 1.
                Sona s = DB.getSona((int) v.getTag());
                s.setIsFavourite(s.getIsFavourite() == 1 ? 0 : 1);
                DB.updateSona(s);
                ((TextView) v).setTextColor(context.getResources().getColor(s.getIsFavourite() == 1 ? R.color.btn_active : R.color.White));

                Refresh(v, s);
                break;
            case R.id.imgShare:         intent.Share(context, DB.getSona((int) v.getTag()).getHadeth() + "\n" + context.getResources().getString(R.string.share_content));
                break;
            // Deletes the group link for this Sona in GroupId. Then the (int) cast picks
            // remove(int index) rather than remove(Object), and the removed row also leaves lst.
            case R.id.imgRemove:    DB.deleteSonanGroups(DB.getSonanGroups(GroupId, lst_filtered.get((int) v.getTag()).getId()).getId());
                                    lst.remove(lst_filtered.remove((int) v.getTag()));
                                    notifyDataSetChanged();
                break;
        }
    }

    /**
     * Replaces the entry whose id matches the clicked view's tag with the updated Sona in both
     * lists. In a Favourite list the entry is removed and nothing is put back, so the toggled item
     * leaves that view.
     */
    private void Refresh(View v, Sona s)
    {
        for(int i = 0 ; i < lst_filtered.size() ; i++)
        {
            if(lst_filtered.get(i).getId() == (int) v.getTag())
            {
                lst_filtered.remove(i);

                if(Type != Statics.Favourite) lst_filtered.add(i, s);

                notifyDataSetChanged();
                break;
            }
        }

        // The second pass keeps lst in step, so a later filter run does not bring back the old
        // copy.
        for(int i = 0 ; i < lst.size() ; i++)
        {
            if(lst.get(i).getId() == (int) v.getTag())
            {
                lst.remove(i);

                if(Type != Statics.Favourite) lst.add(i, s);

                notifyDataSetChanged();
                break;
            }
        }
    }

    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Filtering always starts from lst, so both narrowing and widening the query work from
            // the full set.
            final int count = lst.size();   // Total number of Items
            final ArrayList<Sona> nlist = new ArrayList<Sona>(count);

            for (int i = 0; i < count; i++) {
                // An item matches if the lowercased query appears in its title or hadeth, either
                // as stored or with marks removed. A query typed without diacritics therefore
                // matches text that has them, through the stripped forms; the query itself is
                // never stripped.
                if (lst.get(i).getTitle().toLowerCase().contains(constraint.toString().toLowerCase())
                        || lst.get(i).getHadeth().toLowerCase().contains(constraint.toString().toLowerCase()) // With Diacritics
                        || lst.get(i).getTitle().replaceAll("\\p{M}", "").toLowerCase().contains(constraint.toString().toLowerCase())
                        || lst.get(i).getHadeth().replaceAll("\\p{M}", "").toLowerCase().contains(constraint.toString().toLowerCase()))     // Diacritics removal
                {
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
            // After this assignment lst_filtered is a new list, separate from lst.
            lst_filtered = (ArrayList<Sona>) results.values;
            notifyDataSetChanged();
        }

    }
}
