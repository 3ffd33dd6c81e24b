/*
 * Tests the home screen. It holds a three-page pager whose opening tab comes from a saved
 * preference, a category page with counts and search, and a right-hand drawer opened from the
 * action bar. page reaches a pager fragment's view through the adapter. settle steps the drawer's
 * slide in emulated time, because no frames are drawn that would move it.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.sonan.Adapters.PagerAdapter;
import com.garnozo.sonan.Tools.SharedPrefs;

import java.time.Duration;

import org.junit.Test;

public class HomeTest extends AppTest {

    private CategoryActivity home() {
        return start(CategoryActivity.class, "Page", "أبواب السنن");
    }

    private static View page(CategoryActivity home, int position) {
        return ((PagerAdapter) home.Pager.getAdapter()).getFragment(position).getView();
    }

    /** Runs the drawer's slide to its end; Robolectric draws no frames, which would run it. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one second of emulated time, and each computeScroll moves the
        // drawer's scroller forward.
        for (int i = 0; i < 50; i++) {
            idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void pagerOpensOnTheSavedTabAndSavesTheTabMovedTo() {
        CategoryActivity home = home();
        // Tab 1 is the default that LaunchTest shows being saved at launch.
        assertEquals(1, home.Pager.getCurrentItem());
        assertEquals("السنن المفضلة", home.Pager.getAdapter().getPageTitle(2));
        assertEquals("أبواب السنن", text(home.getActionBar().getCustomView(), R.id.textLauncher).getText().toString());

        home.Pager.setCurrentItem(2);
        // Moving to tab 2 stores "2", and a newly started home screen then opens on it.
        assertEquals("2", new SharedPrefs(home).GetPreferences(R.string.selected_tab, null));
        assertEquals(2, home().Pager.getCurrentItem());
    }

    @Test
    public void categoriesShowCountsFilterAndOpenTheirSonan() throws Exception {
        CategoryActivity home = home();
        ListView list = page(home, 0).findViewById(R.id.lstView);
        assertEquals(8, list.getCount());
        assertEquals("الطعام و الشراب", text(row(list, 0), R.id.txtTitle).getText().toString());
        // The first category has two sonan in the seeded data.
        assertEquals("2 سنة", text(row(list, 0), R.id.txtDescription).getText().toString());

        EditText search = page(home, 0).findViewById(R.id.ETSearch);
        TextView icon = page(home, 0).findViewById(R.id.txtSearchIcon);
        // A partial word leaves one category and turns the search icon into cancel; clicking the
        // icon clears the search back to all eight.
        search.setText("الصلا");
        await(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        assertEquals(home.getString(R.string.search_cancel), icon.getText().toString());
        icon.performClick();
        await(() -> list.getCount() == 8);
        assertEquals(8, list.getCount());

        // Row 1 opens its sonan with Type 2, Category 2 and a page title built from the category
        // name.
        list.performItemClick(null, 1, 1);
        Intent sonan = nextStarted();
        assertEquals(SonanActivity.class.getName(), sonan.getComponent().getClassName());
        assertEquals(2, sonan.getIntExtra("Type", -1));
        assertEquals(2, sonan.getIntExtra("Category", -1));
        assertEquals("سنن باب الصلاة", sonan.getStringExtra("Page"));
    }

    @Test
    public void drawerOpensFromTheActionBarAndItsItemsOpenTheirPages() {
        CategoryActivity home = home();
        View bar = home.getActionBar().getCustomView();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        bar.findViewById(R.id.iconArrow).performClick();
        settle(drawer);
        // The drawer opens from the right edge. The arrow shows dr_open while the drawer is open
        // and dr_close after the launcher icon closes it.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(home.getString(R.string.dr_open), text(bar, R.id.iconArrow).getText().toString());
        bar.findViewById(R.id.iconLauncher).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(home.getString(R.string.dr_close), text(bar, R.id.iconArrow).getText().toString());

        ListView items = home.findViewById(R.id.list_slidermenu);
        assertEquals(5, items.getCount());
        assertEquals("المجموعات", text(row(items, 2), R.id.title).getText().toString());
        // Item 2 opens the groups list in type 4 mode.
        items.performItemClick(null, 2, 2);
        Intent groups = nextStarted();
        assertEquals(GroupsActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals(4, groups.getIntExtra("Type", -1));
        // The category page is started first, so it lies beneath.
        assertEquals(CategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After starting both pages, the current home screen finishes.
        assertTrue(home.isFinishing());

        CategoryActivity other = home();
        // The action icon finishes its own home screen.
        other.getActionBar().getCustomView().findViewById(R.id.iconAction).performClick();
        assertTrue(other.isFinishing());
    }
}
