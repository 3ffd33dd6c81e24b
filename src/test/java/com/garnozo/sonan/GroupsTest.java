/*
 * Tests the groups screen in the modes chosen by its "Type" extra. Type 4 lists all groups with
 * add, rename and delete, type 5 shows checkboxes that link one sona to groups, and type 3 lists
 * the sonan in one group. The groups field keeps the last started activity, so list(groups) can
 * read the list again after a dialog has changed it. name fills the add and rename dialog and
 * submits it, and group inserts a row directly and returns its id.
 */
package com.garnozo.sonan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garnozo.sonan.SonanTools.Statics;
import com.garnozo.sonan.SqliteManager.Alarm;
import com.garnozo.sonan.SqliteManager.AlarmDays;
import com.garnozo.sonan.SqliteManager.Group;
import com.garnozo.sonan.SqliteManager.SonanGroups;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupsTest extends AppTest {

    /**
     * Reassigned by each groups(...) call; later list, container and string lookups go through it.
     */
    private GroupsActivity groups;

    private ListView groups(Object... extras) {
        groups = start(GroupsActivity.class, extras);
        return list(groups);
    }

    /** Types a name into the open add dialog and presses its add word. */
    private static void name(String name) {
        // Adding and renaming use the same dialog; idle lets the posted work finish before any
        // check.
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.ETName)).setText(name);
        dialog.findViewById(R.id.imgAdd).performClick();
        idle();
    }

    /**
     * The insert does not hand back the id here, so it is looked up by name.
     */
    private int group(String name) {
        DB.addGroup(new Group(name));
        return DB.getGroup(name).getId();
    }

    @Test
    public void groupsAreAddedRenamedAndDeletedWithTheirLinksAndAlarms() {
        ListView list = groups("Page", "المجموعات", "Type", 4);
        // The add button sits in the list's parent view, not at the activity's top level.
        View add = ((View) list.getParent()).findViewById(R.id.imgAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        name("أذكار اليوم");
        list = list(groups);
        assertEquals(1, list.getCount());
        // A single child shows that the list fragment was replaced after the add, not stacked on
        // the old one.
        assertEquals(1, ((ViewGroup) groups.findViewById(R.id.fragment_container)).getChildCount());
        // A new group has no linked sonan, so its row reads a count of zero.
        assertEquals("0 سنة", text(row(list, 0), R.id.txtDescription).getText().toString());

        text(row(list, 0), R.id.imgUpdate).performClick();
        assertEquals("أذكار اليوم", ((EditText) dialog().findViewById(R.id.ETName)).getText().toString());
        name("أذكار الصباح");
        int id = DB.getGroup("أذكار الصباح").getId();
        assertNull(DB.getGroup("أذكار اليوم"));

        // Sona 3, an alarm and one alarm day are linked to the group so that the delete below has
        // rows to cascade through.
        DB.addSonanGroups(new SonanGroups(3, id));
        int alarm = (int) DB.addAlarm(new Alarm(id, "6:0", Statics.KEY_GROUP));
        DB.addAlarmDays(new AlarmDays(alarm, 1));
        list = list(groups);
        text(row(list, 0), R.id.imgDelete).performClick();
        assertEquals("هل انت متأكد من حذف المجموعه أذكار الصباح؟", text(dialog().getWindow().getDecorView(), R.id.txtTitle).getText().toString());
        dialog().findViewById(R.id.imgYes).performClick();
        idle();
        // The delete must remove the group, its sona link, its alarm and that alarm's days.
        assertNull(DB.getGroup(id));
        assertNull(DB.getSonanGroups(id, 3));
        assertNull(DB.getAlarm(alarm));
        assertNull(DB.getAlarmDays(alarm, 1));
        assertEquals(0, list(groups).getCount());
    }

    @Test
    public void addDialogRefusesBadNamesAndTakesFiftyCharacters() {
        group("أذكار");
        ListView list = groups("Page", "المجموعات", "Type", 4);
        ((View) list.getParent()).findViewById(R.id.imgAdd).performClick();
        Dialog dialog = dialog();

        // A blank name, 51 characters, a hyphen and a duplicate name each raise their own toast;
        // the dialog stays open and only the seeded group exists.
        name("   ");
        assertEquals(groups.getString(R.string.invalid_group_name), ShadowToast.getTextOfLatestToast());
        name("a".repeat(51));
        assertEquals(groups.getString(R.string.invalid_length_characters), ShadowToast.getTextOfLatestToast());
        name("a-b");
        assertEquals(groups.getString(R.string.invalid_special_characters), ShadowToast.getTextOfLatestToast());
        name("أذكار");
        assertEquals("هذا الاسم موجود بالفعل", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, DB.getAllGroup().size());

        // Fifty characters is the longest name accepted.
        name("a".repeat(50));
        assertNotNull(DB.getGroup("a".repeat(50)));
    }

    @Test
    public void checkingAGroupLinksTheSonaAndUncheckingUnlinksIt() {
        int id = group("أذكار");
        // Type 5 with "Sona" 4 shows every group with a checkbox for linking sona 4.
        ListView list = groups("Page", "أضف السنة الى مجموعة", "Type", 5, "Sona", 4);
        View row = row(list, 0);
        CheckBox box = row.findViewById(R.id.ckBox);
        assertEquals(false, box.isChecked());

        // The first click links the sona; the count becomes 1 and the box is still checked when
        // the row is rebuilt.
        box.performClick();
        assertNotNull(DB.getSonanGroups(id, 4));
        assertEquals("1 سنة", text(row(list, 0), R.id.txtDescription).getText().toString());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.ckBox)).isChecked());

        // The same box object is clicked again, and this time it unlinks.
        box.performClick();
        assertNull(DB.getSonanGroups(id, 4));
    }

    @Test
    public void aGroupListsItsSonanRemovesOneAndOpensItsAlarms() throws Exception {
        int id = group("أذكار");
        DB.addSonanGroups(new SonanGroups(5, id));
        DB.addSonanGroups(new SonanGroups(6, id));
        DB.addSonanGroups(new SonanGroups(7, id));
        // Type 3 with "Group" set to the id shows the three linked sonan.
        assertEquals(3, list(start(GroupsActivity.class, "Page", "أذكار", "Type", 3, "Group", id)).getCount());
        // Clicking a group in type 4 must start its list with type 3.
        groups("Page", "المجموعات", "Type", 4).performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        assertEquals(3, intent.getIntExtra("Type", 0));

        // The captured intent is passed straight to SonanActivity, and in that group list each row
        // shows a remove button.
        ListView list = list(start(SonanActivity.class, intent));
        assertEquals(3, list.getCount());
        View remove = row(list, 0).findViewById(R.id.imgRemove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Removing the first row unlinks sona 5 and leaves 6 and 7.
        assertEquals(2, list.getCount());
        assertNull(DB.getSonanGroups(id, 5));
        assertNotNull(DB.getSonanGroups(id, 6));

        // A row removed from a filtered list stays gone once the filter is cleared.
        EditText search = ((View) list.getParent()).findViewById(R.id.ETSearch);
        search.setText("كلمتان");
        await(() -> list.getCount() == 1);
        row(list, 0).findViewById(R.id.imgRemove).performClick();
        assertNull(DB.getSonanGroups(id, 6));
        // Only sona 7 should remain. If the row had been dropped only from the filtered copy,
        // clearing the filter would bring the count back to 2.
        search.setText("");
        await(() -> list.getCount() != 0);
        assertEquals(1, list.getCount());

        ((View) list.getParent()).findViewById(R.id.imgAdd).performClick();
        // The add button in a group list opens the alarm screen for the group's id with the group
        // key.
        Intent alarm = nextStarted();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(id, alarm.getIntExtra("ID", 0));
        assertEquals(Statics.KEY_GROUP, alarm.getIntExtra("Type", 0));
    }
}
