/*
 * Tests the sonan list. Type 0 lists all seven sonan and type 1 lists the favourites. The tests
 * cover toggling a favourite, the share chooser text, opening details and rebuilding after a
 * restart. They also check that a search without marks finds text that has them, and that clearing
 * the search restores the list.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnozo.sonan.Adapters.PagerAdapter;
import com.garnozo.sonan.SqliteManager.Sona;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SonanTest extends AppTest {

    private ListView sonan(int type) {
        return list(start(SonanActivity.class, "Page", "السنن", "Type", type));
    }

    @Test
    public void sonanListTogglesFavouritesSharesAndOpensDetails() {
        ListView list = sonan(0);
        assertEquals(7, list.getCount());
        // The description is the word for chapter followed by the category name.
        assertEquals("باب الطعام و الشراب", text(row(list, 0), R.id.txtDescription).getText().toString());

        TextView favourite = text(row(list, 0), R.id.imgFavourite);
        favourite.performClick();
        assertEquals(1, DB.getSona(1).getIsFavourite());
        assertEquals(list.getContext().getColor(R.color.btn_active), favourite.getCurrentTextColor());
        // In the full list a favourited row stays, so the count is still 7.
        assertEquals(7, list.getCount());

        text(row(list, 2), R.id.imgShare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, whose text is the hadeth, a newline,
        // then share_content.
        assertEquals(DB.getSona(3).getHadeth() + "\n" + list.getContext().getString(R.string.share_content),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        list.performItemClick(null, 2, 2);
        Intent details = nextStarted();
        assertEquals(SonaDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("Sona", 0));

        // Back from the details, the list is built again in its one fragment.
        ActivityController<SonanActivity> sonan = Robolectric.buildActivity(SonanActivity.class,
                new Intent().putExtra("Page", "السنن").putExtra("Type", 0)).setup();
        // This lifecycle cycle stands for coming back from details; one child shows the fragment
        // was not added a second time.
        sonan.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ((ViewGroup) sonan.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void favouritesListDropsAnUnfavouritedRow() {
        Sona sona = DB.getSona(2);
        sona.setIsFavourite(1);
        DB.updateSona(sona);

        CategoryActivity home = start(CategoryActivity.class, "Page", "أبواب السنن");
        // The favourites tab lists only sona 2, the one marked above.
        ListView tab = ((PagerAdapter) home.Pager.getAdapter()).getFragment(2).getView().findViewById(R.id.lstView);
        assertEquals(1, tab.getCount());

        ListView list = sonan(1);
        assertEquals("لعق الأصابع بعد الطعام", text(row(list, 0), R.id.txtTitle).getText().toString());
        text(row(list, 0), R.id.imgFavourite).performClick();
        // In the favourites list, clearing the flag removes the row at once.
        assertEquals(0, list.getCount());
        assertEquals(0, DB.getSona(2).getIsFavourite());
    }

    @Test
    public void searchFindsVowelledTextWithoutDiacriticsAndAnEmptyQueryRestoresAll() throws Exception {
        ListView list = sonan(0);
        EditText search = ((android.view.View) list.getParent()).findViewById(R.id.ETSearch);

        search.setText("بالسواك"); // hadeth: بِالسِّوَاكِ
        await(() -> list.getCount() == 1);
        assertEquals(3, ((Sona) list.getAdapter().getItem(0)).getId());

        search.setText("التسمية"); // title: التَّسمية
        await(() -> list.getCount() == 1 && ((Sona) list.getAdapter().getItem(0)).getId() == 1);
        assertEquals(1, ((Sona) list.getAdapter().getItem(0)).getId());

        // An empty query must bring back all seven rows.
        search.setText("");
        await(() -> list.getCount() == 7);
        assertEquals(7, list.getCount());
    }
}
