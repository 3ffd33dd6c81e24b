/*
 * Shows categories in a list, one row per category with its name and a count line from the
 * database. When the diacritics preference is not "1", combining marks are stripped from both
 * texts. The inner filter always searches the full list `lst`, then swaps in a new `lst_filtered`.
 * Every count, item and row lookup reads `lst_filtered`, so the list shown follows the latest
 * filter. Both fields start as the same list reference that the constructor receives.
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
import com.garnozo.sonan.SqliteManager.Category;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Full, unfiltered source list. Filtering only reads it and never changes it.
     */
    private List<Category> lst;
    /**
     * Rows currently shown. It is the constructor's list until the first filter result arrives,
     * and a fresh ArrayList after that.
     */
    private List<Category> lst_filtered;
    private Context context;
    private ItemFilter mFilter = new ItemFilter();

    private DatabaseHandler DB;
    private Fonts fonts;
    private SharedPrefs Prefs;

    public CategoryAdapter(Context context, List<Category> lst) {
        this.context = context;
        this.lst = lst;
        this.lst_filtered = lst;

        DB = new DatabaseHandler(context);
        fonts = new Fonts(context);
        Prefs = new SharedPrefs(context);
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
        // The id is the row's position in the filtered list, not the category's database id.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view passed in is ignored.
        view = LayoutInflater.from(context).inflate(R.layout.list_item_category, parent, false);

        // The setting is read on each row bind, so a change shows on the next redraw. A missing
        // value counts as "0", which means marks are stripped.
        Boolean HaveDiacritics = Prefs.GetPreferences(R.string.diacritics, "0").equals("1");

        TextView Title = view.findViewById(R.id.txtTitle);
        TextView Description = view.findViewById(R.id.txtDescription);

        // `\p{M}` matches Unicode combining marks, so only the base letters of the name remain.
        Title.setText(HaveDiacritics ? lst_filtered.get(position).getName() :
                lst_filtered.get(position).getName().replaceAll("\\p{M}", ""));

        // The count is queried per row. Without diacritics the whole string (count plus suffix) is
        // stripped of marks.
        Description.setText(HaveDiacritics ?
                DB.getSonanCountOfCategory(lst_filtered.get(position).getId()) + " سنة" :
                (DB.getSonanCountOfCategory(lst_filtered.get(position).getId()) + " سنة").replaceAll("\\p{M}", ""));

        fonts.ChangeFont(Title);
        fonts.ChangeFont(Description);

        return view;
    }

    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Scans `lst` rather than the current filtered list, so a shorter or edited query
            // still sees every category. An empty query matches all items, because contains("") is
            // true.
            int count = lst.size();
            final ArrayList<Category> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                // Case-insensitive match on the raw name or on the name with marks removed. A
                // query typed without marks can therefore still match a name written with them.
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
            // The filter framework calls this on the UI thread, so the list can be swapped and the
            // view notified safely here.
            lst_filtered = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }
}
