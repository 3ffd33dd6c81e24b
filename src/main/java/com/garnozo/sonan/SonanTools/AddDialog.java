/*
 * Runs a title-less dialog for one of two jobs, picked by the type passed to the constructor:
 * creating or renaming a group, or deleting one. Creating and renaming share one layout, where a
 * group id of 0 means a new group and any other id loads that group's name for editing. On success
 * the dialog dismisses itself and calls Refresh on the activity, which must implement
 * InterfacesBindTasks. Deleting removes the group's Sona links and its alarms, with their day
 * rows, before the group itself. Callers construct it and then call Show.
 */
package com.garnozo.sonan.SonanTools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnozo.sonan.Interfaces.InterfacesBindTasks;
import com.garnozo.sonan.R;
import com.garnozo.sonan.SqliteManager.Alarm;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.SqliteManager.Group;
import com.garnozo.sonan.SqliteManager.SonanGroups;

import java.util.List;

public class AddDialog implements View.OnClickListener {

    private Dialog dialog;
    private Context context;
    private Fonts fonts;
    private TextView Title;
    private EditText ETName;
    private DatabaseHandler DB;
    private Activity activity;
    private int GroupID = 0;

    /**
     * DialogType takes the DIALOG_ constants from Statics; any other value leaves the dialog with
     * no content and no listeners.
     */
    public AddDialog(Context context, int DialogType, int GroupID, Activity activity) {
        this.context = context;
        this.GroupID = GroupID;
        this.activity = activity;
        fonts = new Fonts(context);
        dialog = new Dialog(context);
        DB = new DatabaseHandler(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        switch (DialogType) {
            case Statics.DIALOG_ADD_GROUP:
                dialog.setContentView(R.layout.dialog_add_group);
                ETName = dialog.findViewById(R.id.ETName);
                // A nonzero GroupID must name an existing group, since getGroup's result is used
                // without a check.
                ETName.setText(GroupID == 0 ? "" : DB.getGroup(GroupID).getName());
                dialog.findViewById(R.id.imgAdd).setOnClickListener(this);
                fonts.ChangeFont(ETName);
                fonts.ChangeFont((TextView) dialog.findViewById(R.id.imgAdd));
                break;
            case Statics.DIALOG_DELETE_GROUP:
                dialog.setContentView(R.layout.dialog_delete_group);
                Title = dialog.findViewById(R.id.txtTitle);
                // The delete prompt embeds the group name read once, at construction.
                Title.setText("هل انت متأكد من حذف المجموعه " + DB.getGroup(GroupID).getName() + "؟");
                dialog.findViewById(R.id.imgYes).setOnClickListener(this);
                dialog.findViewById(R.id.imgNo).setOnClickListener(this);
                fonts.ChangeFont(Title);
                fonts.ChangeFont((TextView) dialog.findViewById(R.id.imgYes));
                fonts.ChangeFont((TextView) dialog.findViewById(R.id.imgNo));
                break;
            default:
                break;
        }
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.panel_white));
    }

    public void Show() {
        dialog.show();
    }

    public void Dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAdd:
                // Checks run in order: blank or spaces only (the empty string also matches "[
                // ]*"), then more than 50 characters, then any character outside ASCII letters,
                // digits, space and the Unicode Arabic block. For example "  " fails the first, a
                // 51-character name the second, and "Group-1" the third because of the hyphen.
                if (ETName.getText().toString().matches("[ ]*"))
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_group_name), Toast.LENGTH_LONG).show();
                else if (ETName.getText().toString().length() > 50)
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_length_characters), Toast.LENGTH_LONG).show();
                else {
                    if (ETName.getText().toString().matches("[a-zA-Z0-9 \\p{InArabic}]*")) {
                        // A rename skips the duplicate-name check; only new names are looked up
                        // with getGroup by name.
                        if (GroupID != 0) {
                            Group group = DB.getGroup(GroupID);
                            group.setName(ETName.getText().toString());
                            DB.updateGroup(group);
                            Dismiss();
                            ((InterfacesBindTasks) activity).Refresh();
                        } else {
                            if (DB.getGroup(ETName.getText().toString()) == null) {
                                DB.addGroup(new Group(ETName.getText().toString()));
                                Dismiss();
                                ((InterfacesBindTasks) activity).Refresh();
                            } else
                                Toast.makeText(context, "هذا الاسم موجود بالفعل", Toast.LENGTH_LONG).show();
                        }
                    } else
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_special_characters), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.imgYes:
                // Links are removed first, then the alarms stored under this group id with
                // KEY_GROUP (each alarm's day rows before the alarm row), and the group last, so
                // no link or alarm row is left for a removed group.
                List<SonanGroups> lst = DB.getSonanGroupsByGroup(GroupID);
                for (int i = 0; i < lst.size(); i++)
                    DB.deleteSonanGroups(lst.get(i).getId());

                List<Alarm> Alarms = DB.getAlarm(GroupID, Statics.KEY_GROUP);

                for (int i = 0; i < Alarms.size(); i++) {
                    DB.deleteAlarmDays(Alarms.get(i).getId());
                    DB.deleteAlarm(Alarms.get(i).getId());
                }

                DB.deleteGroup(GroupID);
                Dismiss();
                ((InterfacesBindTasks) activity).Refresh();
                break;

            // Declining leaves the data unchanged and skips Refresh.
            case R.id.imgNo:
                Dismiss();
                break;

            default:
                break;
        }
    }
}
