/*
 * Lists the alarms stored for the item named by the "ID" and "Type" arguments, one inflated row
 * per alarm, and lets the user add, edit or delete them. onResume rebuilds every row from the
 * database, so after any save the screen is redrawn from stored data. The add and edit dialogs
 * share the fields dialog, timePicker and CurrentAlarmID with SaveTime and InsertAlarmDays, so one
 * of those dialogs must be open before btnYes is handled. Inside the dialog a weekday counts as
 * selected when its background is btn_active. In a row it counts as selected when its text colour
 * is day_on.
 */
package com.garnozo.sonan.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garnozo.sonan.R;
import com.garnozo.sonan.SonanTools.Fonts;
import com.garnozo.sonan.SqliteManager.Alarm;
import com.garnozo.sonan.SqliteManager.AlarmDays;
import com.garnozo.sonan.SqliteManager.DatabaseHandler;
import com.garnozo.sonan.Tools.UIHelper;

import java.util.Calendar;
import java.util.List;

public class AlarmFragment extends Fragment implements OnClickListener{

	private LinearLayout root_layout ;
	private TimePicker timePicker;
	private Fonts fonts;
	private DatabaseHandler DB;
	private List<Alarm> AlarmList;
	/**
	 * The weekday views run from Saturday to Friday, and GetDay maps each id to its Calendar
	 * constant, so this order only sets the loop order.
	 */
	private Integer[] lst_id = {R.id.txtSaturday,R.id.txtSunday,R.id.txtMonday,R.id.txtTuesDay,R.id.txtWednesday,R.id.txtThursday,R.id.txtFriday};
	private Dialog dialog ;
	private View UpdateDays;
	/**
	 * Zero means the open dialog is adding a new alarm; any other value is the id of the alarm
	 * being edited, read from the row's TxTTime tag.
	 */
	private int CurrentAlarmID = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_alarm, container, false);
		
		fonts = new Fonts(getActivity());
		DB = new DatabaseHandler(getActivity());
		
		rootView.findViewById(R.id.imgAdd).setOnClickListener(this);
		root_layout = rootView.findViewById(R.id.root_layout);
		UIHelper.SetTextIconFont(getActivity(),rootView.findViewById(R.id.imgAdd));
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Rows are cleared first because this method also runs after every save, and without the
		// clear each reload would append duplicate rows.
		root_layout.removeAllViews();
		// Bundle.getInt returns 0 for a missing key, so both arguments are expected to be set by
		// whoever creates the fragment.
		AlarmList = DB.getAlarm(getArguments().getInt("ID"),getArguments().getInt("Type"));
		for(int i = 0; i < AlarmList.size() ; i++)
		{
			final LayoutInflater inflater = (LayoutInflater) getActivity()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View AnotherHour = inflater.inflate(R.layout.hours_layout, null);
			root_layout.addView(AnotherHour);
			// The edit and delete icons share this fragment as listener; their handlers find the
			// row again by walking up from the clicked icon.
			AnotherHour.findViewById(R.id.ivEdit).setOnClickListener(this);
			AnotherHour.findViewById(R.id.ivDelete).setOnClickListener(this);
			DisplayData(AnotherHour,AlarmList.get(i));
		}
	}
	@Override
	public void onClick(View v) {
		// Day views toggle between btn_active and White. The ColorDrawable cast relies on the
		// background having been set with setBackgroundColor, as both dialog setups do, and any
		// other colour is left unchanged.
		if(v.getId() == R.id.txtSaturday||v.getId() == R.id.txtSunday||v.getId() == R.id.txtMonday||v.getId() == R.id.txtTuesDay
				||v.getId() == R.id.txtWednesday||v.getId() == R.id.txtThursday||v.getId() == R.id.txtFriday)
		{
			if((((ColorDrawable)v.getBackground()).getColor()) == getResources().getColor(R.color.btn_active))
			{
				v.setBackgroundColor(getResources().getColor(R.color.White));
			}else if(((ColorDrawable)v.getBackground()).getColor() == getResources().getColor(R.color.White))
			{
				v.setBackgroundColor(getResources().getColor(R.color.btn_active));
			}
		}
		
		// Day ids were handled above and fall through to default here.
		switch (v.getId()) {
		case R.id.imgAdd:
			AddAnotherHour();
			break;
		case R.id.btnNo:
			dialog.dismiss();
			break;
		case  R.id.btnYes:
			// SaveTime runs before dismiss because InsertAlarmDays reads the day views of this
			// dialog; onResume then redraws the rows from the database.
			SaveTime();
			onResume();
			dialog.dismiss();
			break;
		case  R.id.ivEdit:
			UpdateOldHour(v);
			break;
		case R.id.ivDelete:
			ShowAlertDialog("هل انت متأكد من حذف التوقيت؟",v);
			break;
		default:
			break;
		}
	}
	public void AddAnotherHour()
	{
		// Resetting to 0 makes SaveTime treat the dialog as a new alarm, even if an earlier edit
		// left an id behind.
		CurrentAlarmID = 0;
		dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.hour_dialog);
		dialog.show();
		dialog.setTitle("إضافة توقيت");
		timePicker = dialog.findViewById(R.id.timePicker1);
		dialog.findViewById(R.id.btnYes).setOnClickListener(this);
		dialog.findViewById(R.id.btnNo).setOnClickListener(this);
		
		// A new alarm starts with all seven days selected, and each day view gets the toggle
		// listener.
		for(int i = 0 ; i < lst_id.length ; i++)
		{
			dialog.findViewById(lst_id[i]).setOnClickListener(this);
			dialog.findViewById(lst_id[i]).setBackgroundColor(getResources().getColor(R.color.btn_active));
		}
		
		timePicker.setCurrentHour(0);
		timePicker.setCurrentMinute(0);
	}
	private void UpdateOldHour(View v)
	{
		// The edit icon's direct parent is taken as the row, and DisplayData stored the alarm id
		// as the tag of its TxTTime view.
		UpdateDays = (View) v.getParent();
		CurrentAlarmID = (Integer) UpdateDays.findViewById(R.id.TxTTime).getTag();
		
		dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.hour_dialog);
		dialog.show();
		dialog.setTitle("تعديل توقيت");
		timePicker = dialog.findViewById(R.id.timePicker1);
		dialog.findViewById(R.id.btnYes).setOnClickListener(this);
		dialog.findViewById(R.id.btnNo).setOnClickListener(this);
		
		for(int i = 0 ; i < lst_id.length ; i++)
		{
			dialog.findViewById(lst_id[i]).setOnClickListener(this);
			// Each day is preselected in the dialog when the row shows it in day_on, so the dialog
			// mirrors the stored days.
			dialog.findViewById(lst_id[i]).setBackgroundColor(((TextView)UpdateDays.findViewById(lst_id[i])).getCurrentTextColor() == 
					(getResources().getColor(R.color.day_on)) ? getResources().getColor(R.color.btn_active):getResources().getColor(R.color.White));
		}
		
		// The row text is split on ':'; "7:5" gives hour 7 and minute 5, which matches the
		// unpadded format SaveTime writes.
		timePicker.setCurrentHour(Integer.parseInt(((TextView)UpdateDays.findViewById(R.id.TxTTime)).getText().toString().split(":")[0]));
		timePicker.setCurrentMinute(Integer.parseInt(((TextView)UpdateDays.findViewById(R.id.TxTTime)).getText().toString().split(":")[1]));
	}
	private void ShowAlertDialog(String Title,final View v)
	{
		// The listener closure uses this copy to reach the clicked delete icon.
		final View view = v;
		final Dialog D = new Dialog(getActivity());
		D.requestWindowFeature(Window.FEATURE_NO_TITLE);
		D.setContentView(R.layout.dialog_delete_group);
		
		((TextView) D.findViewById(R.id.txtTitle)).setText(Title);
		
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.imgNo:
					D.dismiss();
					break;
				case R.id.imgYes:
					// Here the delete icon's grandparent is treated as the row, and the alarm is
					// looked up by its time text, not by the tag. Its days are deleted before the
					// alarm itself.
					String Time = ((TextView)((View)view.getParent().getParent()).findViewById(R.id.TxTTime)).getText().toString();
					Alarm alarm = DB.getAlarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type"));
					DB.deleteAlarmDays(alarm.getId());
					DB.deleteAlarm(alarm.getId());
					// Only this row is removed from the screen; the list is not reloaded.
					root_layout.removeView((View)view.getParent().getParent());
					D.dismiss();
					break;
				}
			}
		};
		D.findViewById(R.id.imgYes).setOnClickListener(onClickListener);
		D.findViewById(R.id.imgNo).setOnClickListener(onClickListener);

		D.show();
		fonts.ChangeFont((TextView)D.findViewById(R.id.txtTitle));
		fonts.ChangeFont((TextView)D.findViewById(R.id.imgYes));
		fonts.ChangeFont((TextView)D.findViewById(R.id.imgNo));
		// The white panel background is applied after show(), once the dialog's window exists.
		D.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.panel_white));
		
	}
	private void SaveTime()
	{
		// Hour and minute are joined without padding, so 8:05 becomes "8:5"; lookups, display and
		// UpdateOldHour all use this same text form.
		String Time = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
		Alarm alarm = DB.getAlarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type"));
		
		// Four cases, chosen by whether an alarm already has this time and whether an existing
		// alarm is being edited; this first case inserts a new alarm and its selected days.
		if(alarm == null && CurrentAlarmID == 0)
		{
			//Saving Alarm
			CurrentAlarmID = (int) DB.addAlarm(new Alarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type")));
			alarm = DB.getAlarm(CurrentAlarmID);
			InsertAlarmDays(alarm);
		}else if(alarm == null && CurrentAlarmID != 0)
		{
			DB.deleteAlarm(CurrentAlarmID);
			DB.deleteAlarmDays(CurrentAlarmID);
			CurrentAlarmID = (int) DB.addAlarm(new Alarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type")));
			alarm = DB.getAlarm(CurrentAlarmID);
			InsertAlarmDays(alarm);
			
		}else if(alarm != null && CurrentAlarmID == 0)
		{
			Toast.makeText(getActivity(), " هذا التوقيت موجود بالفعل سيتم تعديل الايام فقط ", Toast.LENGTH_LONG).show();
			InsertAlarmDays(alarm);
		}
		else if(alarm != null && CurrentAlarmID != 0)
		{
			DB.deleteAlarm(CurrentAlarmID);
			DB.deleteAlarmDays(CurrentAlarmID);
			if(DB.getAlarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type")) == null)
			{
				Toast.makeText(getActivity(), " هذا التوقيت موجود بالفعل سيتم تعديل الايام فقط ", Toast.LENGTH_LONG).show();
				CurrentAlarmID = (int) DB.addAlarm(new Alarm(getArguments().getInt("ID"),Time,getArguments().getInt("Type")));
				alarm = DB.getAlarm(CurrentAlarmID);
			}
			InsertAlarmDays(alarm);
		}
	}
	/**
	 * For each selected day, a day record is added unless one already exists for this alarm and
	 * day. Unselected days are never removed here, so removal only happens through the
	 * delete-and-reinsert paths in SaveTime.
	 */
	private void InsertAlarmDays(Alarm alarm)
	{
		for(int i = 0 ; i < lst_id.length; i ++)
		{
			if(((ColorDrawable)dialog.findViewById(lst_id[i]).getBackground()).getColor() == getResources().getColor(R.color.btn_active))
			{
				if(DB.getAlarmDays(alarm.getId(),GetDay(dialog.findViewById(lst_id[i]).getId())) == null)
					DB.addAlarmDays(new AlarmDays(alarm.getId(),GetDay(dialog.findViewById(lst_id[i]).getId())));
			}
		}
	}
	/**
	 * Returns -1 for any id outside the seven day views; callers only pass ids from lst_id.
	 */
	private int GetDay(int ViewID)
	{
		int result = -1 ;
		switch (ViewID) {
		case R.id.txtSaturday:
			result = Calendar.SATURDAY;
			break;
		case R.id.txtSunday:
			result =  Calendar.SUNDAY;
			break;
		case R.id.txtMonday:
			result =  Calendar.MONDAY;
			break;
		case R.id.txtTuesDay:
			result =  Calendar.TUESDAY;
			break;
		case R.id.txtWednesday:
			result =  Calendar.WEDNESDAY;
			break;
		case R.id.txtThursday:
			result =  Calendar.THURSDAY;
			break;
		case R.id.txtFriday:
			result =  Calendar.FRIDAY;
			break;
		default:
			break;
		}
		return result;
	}
	private void DisplayData(View AnotherHour , Alarm alarm)
	{
		// The alarm id is stored as the tag so UpdateOldHour can recover it. Each weekday below
		// costs one database lookup, so there are seven per row.
		AnotherHour.findViewById(R.id.TxTTime).setTag(alarm.getId());
		((TextView) AnotherHour.findViewById(R.id.TxTTime)).setText(alarm.getTime());
		((TextView) AnotherHour.findViewById(R.id.txtSaturday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.SATURDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtSunday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.SUNDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtMonday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.MONDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtTuesDay)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.TUESDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtWednesday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.WEDNESDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtThursday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.THURSDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		((TextView) AnotherHour.findViewById(R.id.txtFriday)).setTextColor(DB.getAlarmDays(alarm.getId(), Calendar.FRIDAY) == null ?
				getResources().getColor(R.color.day_off):getResources().getColor(R.color.day_on));
		
	}
	
}
