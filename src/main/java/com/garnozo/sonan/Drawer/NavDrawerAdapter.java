/*
 * Feeds the navigation drawer's list from a list of NavDrawerItem. Each row shows the item's icon
 * text in the icon font beside its name, and a row's id is its position.
 */
package com.garnozo.sonan.Drawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnozo.sonan.R;
import com.garnozo.sonan.Tools.UIHelper;

import java.util.List;

/**
 * Drawer rows: each item's icon glyph, in the icon font, beside its name.
 */
public class NavDrawerAdapter extends BaseAdapter {

    private Activity activity;
    private List<NavDrawerItem> lst;

    /**
     * The list is kept by reference, so the rows reflect whatever it holds when the list view asks
     * for them.
     */
    public NavDrawerAdapter(Activity activity, List<NavDrawerItem> lst) {
        this.activity = activity;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int pos) {
        return lst.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so an id names a different item once the list is reordered.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(activity).inflate(R.layout.drawer_list_item, parent, false);

        TextView Icon = view.findViewById(R.id.icon);
        TextView Name = view.findViewById(R.id.title);

        Icon.setText(lst.get(position).icon);
        Name.setText(lst.get(position).name);
        // The icon text is a glyph of the icon font and only draws as that icon once this typeface
        // is set; the name keeps the layout's font.
        UIHelper.SetTextIconFont(activity, Icon);

        return view;
    }
}
