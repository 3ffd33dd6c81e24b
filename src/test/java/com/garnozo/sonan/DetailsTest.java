/*
 * Robolectric tests for the sona details screen, which is started for sona 1 with "Page" and
 * "Sona" extras. Each test acts on the screen's views, then checks what was written back through
 * getSona and which intents were started. The second test turns the diacritics preference off
 * before the screen starts. The screen then shows text with the marks stripped, yet saving the
 * notes still keeps the marked original.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garnozo.sonan.SqliteManager.Sona;
import com.garnozo.sonan.Tools.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailsTest extends AppTest {

    /**
     * Extras are passed as alternating keys and values, and "Sona" picks the row the screen shows.
     */
    private SonaDetailsActivity details(int sona) {
        return start(SonaDetailsActivity.class, "Page", "تفاصيل السنة", "Sona", sona);
    }

    @Test
    public void detailsShowTheSonaAndPersistFavouriteAndNotes() {
        SonaDetailsActivity details = details(1);
        assertEquals("التَّسمية والأكل باليمين", details.Title.getText().toString());
        assertEquals("الطعام و الشراب", details.Category.getText().toString());
        assertEquals(DB.getSona(1).getDescription(), details.Description.getText().toString());

        // One click stores favourite flag 1 and gives the button the active colour.
        details.Favourite.performClick();
        assertEquals(1, DB.getSona(1).getIsFavourite());
        assertEquals(details.getColor(R.color.btn_active), details.Favourite.getCurrentTextColor());

        details.Notes.performClick();
        assertEquals(View.VISIBLE, details.VisableNotes.getVisibility());
        details.ETNotes.setText("بعد العشاء");
        details.SaveNotes.performClick();
        assertEquals(View.GONE, details.VisableNotes.getVisibility());
        // A fresh details screen reads the notes back, so this checks that they were stored, not
        // only that the view changed.
        assertEquals("بعد العشاء", details(1).Notes.getText().toString());

        details.findViewById(R.id.imgShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        details.findViewById(R.id.imgAlarm).performClick();
        Intent alarm = nextStarted();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check, since the expected ID and Type are
        // both 1.
        assertEquals(1, alarm.getIntExtra("ID", 0));
        assertEquals(1, alarm.getIntExtra("Type", 0));

        details.findViewById(R.id.imgAddToGroup).performClick();
        Intent groups = nextStarted();
        assertEquals(GroupsActivity.class.getName(), groups.getComponent().getClassName());
        // Type 5 is the groups mode that links one sona; GroupsTest starts that mode with the same
        // "Sona" extra.
        assertEquals(5, groups.getIntExtra("Type", 0));
        assertEquals(1, groups.getIntExtra("Sona", 0));
    }

    @Test
    public void diacriticsOffStripsTheMarksButKeepsThemInTheNotes() {
        // The preference is saved before the screen is started, so the screen opens with the marks
        // already off.
        new SharedPrefs(RuntimeEnvironment.getApplication()).SavePreferences(R.string.diacritics, "0");
        Sona sona = DB.getSona(1);
        sona.setNotes("بَعْدَ العِشَاءِ");
        DB.updateSona(sona);
        SonaDetailsActivity details = details(1);
        assertEquals("التسمية والأكل باليمين", details.Title.getText().toString());
        // The pattern \p{M} matches every Unicode mark character, Arabic vowel signs among them,
        // so the expected value is the hadeth with all marks removed.
        assertEquals(DB.getSona(1).getHadeth().replaceAll("\\p{M}", ""), details.Hadeth.getText().toString());
        assertEquals("بعد العشاء", details.Notes.getText().toString());

        details.Notes.performClick();
        // The notes are opened and saved with no edit, and the stored value must still be the
        // marked text, not the stripped text on screen.
        details.SaveNotes.performClick();
        assertEquals("بَعْدَ العِشَاءِ", DB.getSona(1).getNotes());
    }
}
